/*
 * Converts objects to and from JSON through one shared Gson instance with default settings, so
 * field names map to JSON keys unchanged unless SerializedName says otherwise.
 */
package syvevo.utils;

import com.google.gson.Gson;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {}

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
