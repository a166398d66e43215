package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

import json.GsonTypeToken;

/**
 * The subclass keeps ArrayList<HashMap<String, String>> as its superclass type argument at
 * runtime.
 */
class ChatListTypeToken extends GsonTypeToken<ArrayList<HashMap<String, String>>> {
    public ChatListTypeToken() {}
}
