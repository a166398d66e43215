/*
 * Names ArrayList<HashMap<String, String>> as its superclass's type argument.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

class ChatListTypeToken extends X5.a_2<ArrayList<HashMap<String, String>>> {
    public ChatListTypeToken() {}
}
