package app.ui;

import java.util.HashMap;

import json.GsonTypeToken;

/**
 * The subclass keeps HashMap<String, HashMap<String, Object>> as its superclass type argument at
 * runtime.
 */
class MapTypeToken extends GsonTypeToken<HashMap<String, HashMap<String, Object>>> {
    public MapTypeToken() {}
}
