/*
 * Subclass of X5.a_2 with the type argument ArrayList<String> and no members of its own.
 */
package app.ui;

import java.util.ArrayList;

class StringListToken3 extends X5.a_2<ArrayList<String>> {
    public StringListToken3() {
    }
}
