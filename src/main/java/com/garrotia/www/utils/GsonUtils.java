/*
 * Thin wrappers over Gson, each creating a new Gson per call, that parse JSON into one object, a
 * typed list, or a map of raw elements.
 */
package com.garrotia.www.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * Parses into JsonObjects first and converts each to _class, since erasure rules out a
     * TypeToken for List<T>; every element must be an object.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> _class) {
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<ArrayList<com.google.gson.JsonObject>>() {}.getType();
        ArrayList<com.google.gson.JsonObject> jsonObjects = new com.google.gson.Gson().fromJson(json, type);

        List<T> arrayList = new ArrayList<T>();

        for (com.google.gson.JsonObject jsonObject : jsonObjects) {
            arrayList.add(new com.google.gson.Gson().fromJson(jsonObject, _class));
        }
        return arrayList;
    }

    /**
     * Values are left as raw JsonElements for the caller to interpret.
     */
    public static Map<String, com.google.gson.JsonElement> parseMap(String data) {
        Type type = new com.google.gson.reflect.TypeToken<Map<String, com.google.gson.JsonElement>>(){}.getType();
        Map<String, com.google.gson.JsonElement> obj = new com.google.gson.Gson().fromJson(data, type);
        return obj;
    }

    public static <T> T fromJson(String json, Class<T> _class) {



        return new com.google.gson.Gson().fromJson(json, _class);

    }
}
