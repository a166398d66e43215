/*
 * Empty subclass that fixes the type argument of X5.a_2 to HashMap<String, String>.
 */
package app.ui;

import java.util.HashMap;

class MapTypeToken4 extends X5.a_2<HashMap<String, String>> {
   public MapTypeToken4() {
   }
}
