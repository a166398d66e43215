package app.ui;

import app.reflect.TypeReference;

import java.util.HashMap;

/**
 * Subclass that carries the HashMap<String, Object> generic type for Gson.
 */
class MapTypeToken3 extends TypeReference<HashMap<String, Object>> {
    public MapTypeToken3() {
    }
}
