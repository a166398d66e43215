package app.ui;

import java.util.ArrayList;

import reflect.TypeReference;

/**
 * Subclassing fixes ArrayList<String> as the generic supertype, so the element type survives
 * erasure for deserialization.
 */
class StringListToken extends TypeReference<ArrayList<String>> {
    public StringListToken() {
    }
}
