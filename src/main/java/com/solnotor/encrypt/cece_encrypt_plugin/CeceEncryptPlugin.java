/*
 * Exposes AES encoding and decoding to Dart over the "cece_encrypt_plugin" method channel, with
 * the cipher work done in AesEncryptionUtil. Each call reads "data" and "key" arguments; decoding
 * passes the key through unchanged, while encoding first derives an 8-character key from an MD5
 * digest of the key plus a salt. Any exception from the cipher is printed and reported to Dart as
 * an "error" result instead of a success.
 */
package com.solnotor.encrypt.cece_encrypt_plugin;

import android.os.Build;

import androidx.annotation.NonNull;

import com.solnotor.encrypt.cece_encrypt_plugin.util.AesEncryptionUtil;
import com.solnotor.encrypt.cece_encrypt_plugin.util.MD5;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class CeceEncryptPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    final MethodChannel channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "cece_encrypt_plugin");
    channel.setMethodCallHandler(new CeceEncryptPlugin());
  }

  public static void registerWith(PluginRegistry.Registrar registrar) {
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "cece_encrypt_plugin");
    channel.setMethodCallHandler(new CeceEncryptPlugin());
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    switch (call.method) {
      case "getPlatformVersion":
        result.success("Android " + Build.VERSION.RELEASE);
        break;
      case "aesdecode":
        String data = call.argument("data");
        String key = call.argument("key");
        try {
          // data is replaced by the decoded text only when decode returns normally; otherwise the
          // original stays untouched.
          data = AesEncryptionUtil.decode(key, data);
        } catch (Exception e) {
          e.printStackTrace();
          result.error("error", e.getMessage(), null);
          // Leaving the switch here ensures the result is answered exactly once, with the error
          // alone.
          break;
        }
        result.success(data);
        break;
      case "aesencode":
        String data2 = call.argument("data");
        // The AES key is the first 8 hex chars of md5(key + salt)
        String key2 = MD5.md5((String) call.argument("key") + "YOUR_KEY_SALT").substring(0,8);
        // substring(0,8) above requires the digest string to have at least 8 characters.
        try {
          data2 = AesEncryptionUtil.encode(key2, data2);
        } catch (Exception e) {
          e.printStackTrace();
          result.error("error", e.getMessage(), null);
          break;
        }
        // Replies with the encoded text produced from the derived key.
        result.success(data2);
        break;
      default:
        result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
  }
}
