package app.ui;

import java.util.ArrayList;

import json.GsonTypeToken;

/**
 * The subclass keeps ArrayList<String> as its superclass type argument at runtime.
 */
class StringListTypeToken extends GsonTypeToken<ArrayList<String>> {
    public StringListTypeToken() {}
}
