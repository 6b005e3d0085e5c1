/*
 * Wraps Gson so that callers can turn service replies into Java objects and back.
 */
package br.com.torlelin.util;

import br.com.torlelin.model.Speaker;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers shared by the screens that read the event service's replies.
 */
public class JsonUtils {

    /**
     * The element's text, or defaultValue when the key was missing (null) or JSON null.
     */
    public static String getElementContent(JsonElement element, String defaultValue) {
        // getAsString is only reached for a present, non-null element.
        return element == null || element.isJsonNull() ? defaultValue : element.getAsString();
    }

    public static String speakersToJSON(List<Speaker> speakers) {
        return new Gson().toJson(speakers);
    }

    /**
     * The text must hold a JSON array at the top level, because getAsJsonArray throws otherwise.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        return fromJsonList(stringToJsonArray(json), type);
    }

    /**
     * Each element is mapped to type on its own, which avoids needing a TypeToken for List<T>. An
     * empty array gives an empty list.
     */
    public static <T> List<T> fromJsonList(JsonArray array, Class<T> type) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, type));
        }
        return list;
    }

    public static JsonArray stringToJsonArray(String json) {
        return new JsonParser().parse(json).getAsJsonArray();
    }
}
