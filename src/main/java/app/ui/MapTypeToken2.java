package app.ui;

import json.GsonTypeToken;

import java.util.HashMap;

/**
 * Subclassing keeps the HashMap<String,Object> type argument in the class's generic superclass at
 * runtime.
 */
class MapTypeToken2 extends GsonTypeToken<HashMap<String,Object>> {
    public MapTypeToken2() {}
}
