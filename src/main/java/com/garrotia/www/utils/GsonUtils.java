package com.garrotia.www.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * Parses the array once into generic elements, then converts each one to _class with its own
     * parser instance. The result keeps array order.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> _class) {
        java.lang.reflect.Type type = new com.google.gson.b.a_2<ArrayList<com.google.gson.k>>() {}.b();
        ArrayList<com.google.gson.k> jsonObjects = new com.google.gson.d().a(json, type);

        List<T> arrayList = new ArrayList<T>();

        for (com.google.gson.k jsonObject : jsonObjects) {
            arrayList.add(new com.google.gson.d().a(jsonObject, _class));
        }
        return arrayList;
    }

    public static Map<String, com.google.gson.i> parseMap(String data) {
        Type type = new com.google.gson.b.a_2<Map<String, com.google.gson.i>>(){}.b();
        Map<String, com.google.gson.i> obj = new com.google.gson.d().a(data, type);
        return obj;
    }

    public static <T> T fromJson(String json, Class<T> _class) {



        return new com.google.gson.d().a(json, _class);

    }
}
