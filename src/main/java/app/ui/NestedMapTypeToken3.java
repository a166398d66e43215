package app.ui;

import app.reflect.TypeReference;

import java.util.HashMap;

class NestedMapTypeToken3 extends TypeReference<HashMap<String, HashMap<String, Object>>> {
    public NestedMapTypeToken3() {
    }
}
