/*
 * Empty subclass of X5.a_2 that fixes its type argument to ArrayList<String>.
 */
package app.ui;

import java.util.ArrayList;

class StringListToken extends X5.a_2<ArrayList<String>> {
    public StringListToken() {
    }
}
