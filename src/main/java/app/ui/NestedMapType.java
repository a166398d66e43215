package app.ui;

import json.GsonTypeToken;

import java.util.HashMap;

/**
 * Subclassed so the nested map type is kept in the class signature, which Java erasure would
 * otherwise drop.
 */
class NestedMapType extends GsonTypeToken<HashMap<String, HashMap<String, Object>>> {
    public NestedMapType() {}
}
