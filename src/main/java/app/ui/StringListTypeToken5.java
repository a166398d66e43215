/*
 * Empty subclass that fixes X5.a_2's type argument to ArrayList<String>.
 */
package app.ui;

import java.util.ArrayList;

class StringListTypeToken5 extends X5.a_2<ArrayList<String>> {
    public StringListTypeToken5() {}
}
