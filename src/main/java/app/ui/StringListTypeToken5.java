package app.ui;

import java.util.ArrayList;

import types.TypeReference;

/**
 * The subclass records ArrayList<String> as its generic superclass, which stays readable at
 * runtime despite erasure.
 */
class StringListTypeToken5 extends TypeReference<ArrayList<String>> {
    public StringListTypeToken5() {}
}
