package app.ui;

import java.util.ArrayList;

import types.TypeReference;

/**
 * Subclassing keeps ArrayList<String> as the generic superclass, which stays readable at runtime
 * despite erasure.
 */
class StringListTypeToken4 extends TypeReference<ArrayList<String>> {
    public StringListTypeToken4() {}
}
