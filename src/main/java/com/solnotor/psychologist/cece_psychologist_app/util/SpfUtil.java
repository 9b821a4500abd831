/*
 * Stores and reads simple values in the private SharedPreferences file "cece_prefs". init must run
 * first, because prefs is a static field that stays null until then. Reads and writes pick the
 * typed accessor from the simple class name of the value or default: String, Integer, Boolean,
 * Float or Long.
 */
package com.solnotor.psychologist.cece_psychologist_app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpfUtil {

    private static final String FILE_NAME = "cece_prefs";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = prefs.edit();
        // Null removes the key, so a later read of any type returns the default.
        if (object == null) {
            editor.remove(key);
            editor.apply();
            return;
        }
        // A value of any other type matches no case, so the editor is applied with nothing put.
        String type = object.getClass().getSimpleName();
        switch (type) {
            case "String":
                editor.putString(key, (String) object);
                break;
            case "Integer":
                editor.putInt(key, (Integer) object);
                break;
            case "Boolean":
                editor.putBoolean(key, (Boolean) object);
                break;
            case "Float":
                editor.putFloat(key, (Float) object);
                break;
            case "Long":
                editor.putLong(key, (Long) object);
                break;
        }
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        // The default chooses both the getter and the result type, e.g. getParam("count", 0) boxes
        // 0 as Integer and calls getInt.
        String type = defaultObject.getClass().getSimpleName();
        switch (type) {
            case "String":
                return prefs.getString(key, (String) defaultObject);
            case "Integer":
                return prefs.getInt(key, (Integer) defaultObject);
            case "Boolean":
                return prefs.getBoolean(key, (Boolean) defaultObject);
            case "Float":
                return prefs.getFloat(key, (Float) defaultObject);
            case "Long":
                return prefs.getLong(key, (Long) defaultObject);
        }
        // Reached only when the default's type is none of the five handled, so the caller gets
        // null instead of the stored value.
        return null;
    }

    public static void removeData(String key) {
        // Same effect as setParam with a null value.
        prefs.edit().remove(key).apply();
    }
}
