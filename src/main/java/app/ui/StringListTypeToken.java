/*
 * Names ArrayList<String> as its superclass's type argument.
 */
package app.ui;

import java.util.ArrayList;

class StringListTypeToken extends X5.a_2<ArrayList<String>> {
    public StringListTypeToken() {}
}
