package app.ui;

import java.util.HashMap;

import types.TypeReference;

/**
 * The subclass records HashMap<String, String> as its generic superclass, which stays readable at
 * runtime despite erasure.
 */
class StringMapTypeToken5 extends TypeReference<HashMap<String, String>> {
    public StringMapTypeToken5() {}
}
