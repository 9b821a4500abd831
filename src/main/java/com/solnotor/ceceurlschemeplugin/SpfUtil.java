/*
 * Wraps one private SharedPreferences file, "cece_prefs", behind static methods. init must run
 * before any other method, because they all use the static prefs field. Writes and reads pick the
 * typed SharedPreferences call from the runtime class of the value or of the default.
 */
package com.solnotor.ceceurlschemeplugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 这是单个sharedPreferences工具类
 */
public class SpfUtil {

  private static final String FILE_NAME = "cece_prefs";
  private static SharedPreferences prefs;

  public static void init(Context context) {
    // Only the first context is used; later init calls keep the existing instance.
    if (prefs == null) {
      prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
  }

  /**
   * 存入数据
   */
  public static void setParam(String key, Object value) {
    SharedPreferences.Editor editor = prefs.edit();
    // A null value deletes the key instead of storing anything.
    if(value == null) {
      editor.remove(key);
      editor.apply();
      return;
    }
    // Dispatch is by simple class name, so a Double or any other unlisted type matches no case and
    // apply commits no change for it.
    String type = value.getClass().getSimpleName();
    switch (type) {
      case "String":
        editor.putString(key, (String) value);
        break;
      case "Integer":
        editor.putInt(key, (Integer) value);
        break;
      case "Boolean":
        editor.putBoolean(key, (Boolean) value);
        break;
      case "Float":
        editor.putFloat(key, (Float) value);
        break;
      case "Long":
        editor.putLong(key, (Long) value);
        break;

    }
    editor.apply();
  }

  /**
   * 获取值
   */
  public static Object getParam(String key, Object defaultObject) {
    // The default must be non-null and match the stored type; for example getParam("scheme", "")
    // reads a String, and a null default throws NullPointerException here.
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
    // Reached only when the default's type is none of the five handled ones, such as a Double.
    return null;
  }

  public static void removeData(String key) {
    // apply updates the in-memory values at once and writes to disk in the background.
    prefs.edit().remove(key).apply();
  }
}
