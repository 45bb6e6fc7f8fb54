/*
 * Converts between JSON text and Java objects with one shared Gson instance. Single-object parsing
 * and serialization catch every Throwable, print its stack trace and return null. Callers
 * therefore get null for empty text, a null class, malformed JSON or an object Gson cannot write.
 */
package com.sdk.draritix.store;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import logger.PoiLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {

    public static final String TAG = "JsonUtil";

    /**
     * Built with default settings, so null fields are left out of the output and field names are
     * used unchanged.
     */
    public static final Gson gson = new GsonBuilder().create();

    /**
     * json字符串，转换成对象列表
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        ArrayList<T> objList = new ArrayList<>();
        // Primitive, boxed, number and String classes are parsed as a list of JsonPrimitive, because
        // a JsonObject list can't hold bare strings, numbers or booleans.
        if (clazz.isPrimitive() || clazz == String.class || clazz == Boolean.class
                || clazz == Character.class || Number.class.isAssignableFrom(clazz)) { // 基本类型
            // For Integer.class, "[1,2]" is read as two JsonPrimitive values and each is
            // converted, which gives the list [1, 2].
            Type type = new TypeToken<ArrayList<JsonPrimitive>>() {}.getType();
            ArrayList<JsonPrimitive> list = gson.fromJson(json, type);
            for (JsonPrimitive jsonPrimitives : list) {
                objList.add(gson.fromJson(jsonPrimitives, clazz));
            }
        } else {
            // Other classes expect every element to be a JSON object, as in [{"a":1}].
            Type type = new TypeToken<ArrayList<JsonObject>>() {}.getType();
            ArrayList<JsonObject> list = gson.fromJson(json, type);
            for (JsonObject jsonElement : list) {
                objList.add(gson.fromJson(jsonElement, clazz));
            }
        }
        return objList;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Same as fromJsonLogged, but with no log message.
        return fromJsonLogged(null, json, classOfT);
    }

    /**
     * json字符串转换成指定的bean类型，txt不为空时先记录日志
     */
    public static <T> T fromJsonLogged(String txt, String json, Class<T> classOfT) {
        if (!TextUtils.isEmpty(txt)) {
            PoiLogger.log("JsonUtil", txt);
        }

        // Null or empty text returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        if (classOfT == null) {
            return null;
        }

        // A null result cannot tell empty input from bad input, because failures are reported only
        // through the printed stack trace.
        try {
            return gson.fromJson(json, classOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将对象转换为json字符串
     */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return gson.toJson(object);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
