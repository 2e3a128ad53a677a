/*
 * Turns JSON text into nested SmartMap and List values and turns objects back into JSON text. Both
 * parse paths trim the input and swap in "{}" or "[]" when the outer brackets do not match, so
 * such input gives an empty result. Nested objects become SmartMap, arrays become List, scalars
 * become their String form, and JSON nulls are left out.
 */
package com.garteza.util;

import com.garteza.rv_adapter.SmartMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson fromJson & toJson
 */
public class GsonHelper {

    /**
     * Pretty printing makes toJson output span several lines for objects. HTML characters such as
     * < are written as is.
     */
    private static final Gson gson = new GsonBuilder()
            .setPrettyPrinting() // 格式化输出
            .disableHtmlEscaping()
            .create();

    public static SmartMap toMap(String json) {
        return toMap(parseJson(json));
    }

    public static List toList(String json) {
        return toList(parseJsonArray(json));
    }

    private static JsonObject parseJson(String json) {
        json = json.trim();
        if (!json.startsWith("{") || !json.endsWith("}")) {
            json = "{}";
        }

        JsonParser parser = new JsonParser();
        return parser.parse(json).getAsJsonObject();
    }

    private static JsonArray parseJsonArray(String json) {
        json = json.trim();
        if (!json.startsWith("[") || !json.endsWith("]")) {
            json = "[]";
        }

        JsonParser parser = new JsonParser();
        return parser.parse(json).getAsJsonArray();
    }


    private static SmartMap toMap(JsonObject json) {
        SmartMap map = SmartMap.Create();

        // JsonObject has same implement as Map<String, JsonElement>
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {

            String key = entry.getKey();
            JsonElement element = entry.getValue();
            if (element instanceof JsonArray) {
                map.put(key, toList((JsonArray) element));
            } else if (element instanceof JsonObject) {
                map.put(key, toMap((JsonObject) element));
            } else if (element instanceof JsonPrimitive) {
                // Numbers and booleans are kept as text, for example 3 becomes "3" and true
                // becomes "true". SmartMap.num and is parse that text back.
                map.put(key, ((JsonPrimitive) element).getAsString());
            }
        }

        return map;
    }


    private static List toList(JsonArray json) {
        List list = new ArrayList();

        for (int i = 0; i < json.size(); i++) {
            JsonElement item = json.get(i);
            if (item instanceof JsonArray) {
                list.add(toList((JsonArray) item));
            } else if (item instanceof JsonObject) {
                list.add(toMap((JsonObject) item));
            } else if (item instanceof JsonPrimitive) { // a JSON null is dropped, as in toMap
                list.add(((JsonPrimitive) item).getAsString());
            }
        }

        return list;
    }


    /**
     * 对象转 Json 格式字符串
     *
     * @param o Object
     * @return Json String
     */
    public static String toJson(Object o) {
        // Strings, numbers and booleans skip Gson and are returned as plain text, so toJson("a")
        // gives a rather than a quoted "a".
        if (o instanceof CharSequence) {
            return String.valueOf(o);
        }
        if (o instanceof Number) {
            return String.valueOf(o);
        }
        if(o instanceof Boolean){
            return String.valueOf(o);
        }
        return gson.toJson(o);
    }

    /**
     * 字符串转指定对象
     */
    public static <T> T toBean(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

}
