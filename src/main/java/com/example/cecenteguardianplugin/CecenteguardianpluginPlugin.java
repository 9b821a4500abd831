/*
 * Bridges a Flutter method channel named "cecenteguardianplugin" to the WatchMan SDK.
 * onAttachedToEngine registers a fresh handler instance on the channel and stores the application
 * context in the static mContext, which init later passes to WatchMan.init. onMethodCall
 * dispatches by method name; each branch reads its arguments from the call and answers through the
 * Result, with getToken and init answering later from SDK callbacks. The WatchManConf in myconf is
 * created lazily on the first call, so extra data set through setExtraData lands on the same
 * object that initializeNetEaseGuardian hands to the SDK.
 */
package com.example.cecenteguardianplugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchMan;
import com.netease.mobsec.WatchManConf;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

public class CecenteguardianpluginPlugin implements FlutterPlugin, MethodCallHandler {

    /**
     * Static so that it outlives any one instance: onAttachedToEngine sets it, and the separate
     * handler instance reads it in init.
     */
    public static Context mContext;
    WatchManConf myconf;
    /** Plugin registration. */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "cecenteguardianplugin");
        channel.setMethodCallHandler(new CecenteguardianpluginPlugin());
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The handler is a new instance rather than this one, so its own myconf starts null while
        // mContext is shared through the static field.
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "cecenteguardianplugin");
        channel.setMethodCallHandler(new CecenteguardianpluginPlugin());
        mContext = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        if(myconf==null) myconf=new WatchManConf();
        switch (call.method){
            case "initializeNetEaseGuardian":
                init(call.argument("productNumber"), result);
                // Runs as soon as init returns, not when its callback fires; a later
                // setSeniorCollectStatus call can turn collection back on.
                WatchMan.setSeniorCollectStatus(false);
                break;
            case "getPlatformVersion":
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            case "getToken":
                // The timeout arrives as a string and is parsed to an int, e.g. "3000" becomes
                // 3000.
                String timeout = call.argument("timeout");
                WatchMan.getToken(Integer.parseInt(timeout), new GetTokenCallback() {
                    @Override
                    public void onResult(int code, String msg, String token) {
                        // Both outcomes are sent as success, so the Dart side tells a token from
                        // an error message only by its content.
                        if (code == 200) result.success(token);
                        else result.success(msg);
                    }
                });
                break;
            case "getDeviceID":
                result.success(WatchMan.getDeviceId());
                break;
            case "setSeniorCollectStatus":
                Boolean isOpen = call.argument("isOpen");
                WatchMan.setSeniorCollectStatus(isOpen);
                result.success("success");
                break;
            case "setExtraData":
                String key = call.argument("key");
                String value = call.argument("value");
                myconf.setExtraData(key,value);
                result.success("success");
                break;
            default:
                result.notImplemented();
        }
    }

    private void init(String productNumber, Result result) {
        // A null or empty product number answers "error" at once without calling the SDK.
        if (TextUtils.isEmpty(productNumber)) {
            result.success("error");
            return;
        }
        WatchMan.init(mContext, productNumber, myconf, new InitCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        if (code == 200) {
                            result.success("success");
                            Log.i("WatchMan.init", msg);
                        } else {
                            Log.i("WatchMan.init", msg);
                        }
                    }
                });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
