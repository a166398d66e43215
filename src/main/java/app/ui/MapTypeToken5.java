package app.ui;

import java.util.HashMap;

import types.TypeReference;

/**
 * Subclassing keeps HashMap<String, Object> as the generic superclass, which stays readable at
 * runtime despite erasure.
 */
class MapTypeToken5 extends TypeReference<HashMap<String, Object>> {
    public MapTypeToken5() {}
}
