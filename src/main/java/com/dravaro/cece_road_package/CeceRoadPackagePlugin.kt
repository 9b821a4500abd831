/*
 * Bridges Dart code on the "cece_road_package" method channel to a string stored under the
 * "apikey" key in the private SharedPreferences file "setting". Flutter must attach the plugin
 * first, which captures the application context and registers this class as the handler. Calls
 * then either read the stored value or delete it.
 */
package com.dravaro.cece_road_package

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.NonNull

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** CeceRoadPackagePlugin */
class CeceRoadPackagePlugin: FlutterPlugin, MethodCallHandler {

  private lateinit var channel: MethodChannel
  /**
   * Set only in onAttachedToEngine, so any read or delete before attachment throws.
   */
  private lateinit var context: Context
  private val oldFileName = "setting"
  private val apiKey = "apikey"

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cece_road_package")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
    if (call.method == "getApiKey") {
      // Sends an empty string when the key has never been stored.
      result.success(getApiKey())
    } else if (call.method == "removeData") {
      removeData()
      // Replies with an empty string so Dart can await completion.
      result.success("")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    // Stops channel calls from reaching this detached instance.
    channel.setMethodCallHandler(null)
  }

  private fun getApiKey(): String? {
    val sharedPreference = context.getSharedPreferences(oldFileName, Context.MODE_PRIVATE)
    return sharedPreference.getString(apiKey, "")
  }

  // tokenを削除する
  fun removeData() {
    val sharedPreference = context.getSharedPreferences(oldFileName, Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = sharedPreference.edit()
    editor.remove(apiKey)
    // apply writes to disk in the background, but reads on this preferences object see the removal
    // straight away.
    editor.apply()
  }

}
