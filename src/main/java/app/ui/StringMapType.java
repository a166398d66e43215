package app.ui;

import json.GsonTypeToken;

import java.util.HashMap;

/**
 * Subclassed so HashMap<String, String> is kept in the class signature, which Java erasure would
 * otherwise drop.
 */
class StringMapType extends GsonTypeToken<HashMap<String, String>> {
    public StringMapType() {}
}
