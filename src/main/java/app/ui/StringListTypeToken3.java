/*
 * Fixes X5.a_2's generic argument to ArrayList<String> in a subclass without members.
 */
package app.ui;

import java.util.ArrayList;

class StringListTypeToken3 extends X5.a_2<ArrayList<String>> {
    public StringListTypeToken3() {
    }
}
