/*
 * Empty subclass that binds X5.a_2's type parameter to ArrayList<String>.
 */
package app.ui;

import java.util.ArrayList;

class StringListTypeToken4 extends X5.a_2<ArrayList<String>> {
    public StringListTypeToken4() {}
}
