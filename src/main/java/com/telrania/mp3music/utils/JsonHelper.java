package com.telrania.mp3music.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns the objects the app stores into JSON text and back.
 */
public class JsonHelper {
    private static final Gson gson = new Gson();

    public static String serialize(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for null or empty text; type is a class or a TypeToken's type, such as a List
     * of Track.
     */
    public static <T> T deserialize(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
