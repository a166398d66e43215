// Stands in for Gson under its obfuscated name: every call is handed on to a real com.google.gson.Gson.
package com.google.gson;

import java.lang.reflect.Type;

public class i {
    private final Gson gson = new Gson();

    /** fromJson(String, Type). */
    public <T> T d(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** toJson(Object). */
    public String h(Object src) {
        return gson.toJson(src);
    }

    /** fromJson(String, Class). */
    public <T> T b(Class<T> classOfT, String json) {
        return gson.fromJson(json, classOfT);
    }

    /** fromJson(String, TypeToken). */
    public <T> T c(String json, X5.a_2<?> token) {
        return gson.fromJson(json, token.b);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
