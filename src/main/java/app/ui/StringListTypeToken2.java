/*
 * Empty subclass fixing ArrayList<String> as the type argument of X5.a_2.
 */
package app.ui;

import java.util.ArrayList;

class StringListTypeToken2 extends X5.a_2<ArrayList<String>> {
    public StringListTypeToken2() {}
}
