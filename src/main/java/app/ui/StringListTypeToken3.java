package app.ui;

import app.reflect.TypeReference;

import java.util.ArrayList;

class StringListTypeToken3 extends TypeReference<ArrayList<String>> {
    public StringListTypeToken3() {
    }
}
