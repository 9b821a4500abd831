/*
 * Serves the "ceceurlschemeplugin" method channel, handing a one-shot scheme value from a shared
 * preferences store to the Dart side. Both registration paths call SpfUtil.init before installing
 * a fresh handler, so the static preferences exist before any call arrives. CC_openURL reads the
 * stored "scheme" string, deletes it and returns it, while CC_schemeEventRegister records
 * "flutterShow" as the string "true".
 */
package com.solnotor.ceceurlschemeplugin;

import android.os.Build;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class CeceurlschemepluginPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  String scheme;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "ceceurlschemeplugin");
    SpfUtil.init(flutterPluginBinding.getApplicationContext());
    methodChannel.setMethodCallHandler(new CeceurlschemepluginPlugin());
  }

  public static void registerWith(PluginRegistry.Registrar registrar) {
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "ceceurlschemeplugin");
    SpfUtil.init(registrar.activity());
    channel.setMethodCallHandler(new CeceurlschemepluginPlugin());
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else if (call.method.equals("CC_openURL")) {
      // The "" default makes getParam take its String branch, so an absent key yields an empty
      // string rather than null.
      scheme = (String) SpfUtil.getParam("scheme", "");
      // Removing after reading means a second CC_openURL returns "" until a new value is stored.
      SpfUtil.removeData("scheme");
      result.success(scheme);
    } else if (call.method.equals("CC_schemeEventRegister")) {
      SpfUtil.setParam("flutterShow", "true");
      result.success("123");
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
  }
}
