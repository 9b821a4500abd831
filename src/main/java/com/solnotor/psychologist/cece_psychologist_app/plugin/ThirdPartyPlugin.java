/*
 * Handles the "com.xxwolo.cc5/third_party_channel" method channel, whose one call launches an
 * external app through the IWXAPI SDK. registerWith stores the registrar's activity in a static
 * field that onMethodCall later needs for its application context, so registration must come
 * first.
 */
package com.solnotor.psychologist.cece_psychologist_app.plugin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import org.jetbrains.annotations.NotNull;

/**
 * 第三方对接
 */

public class ThirdPartyPlugin implements MethodChannel.MethodCallHandler {

    public static final String CHANNEL = "com.xxwolo.cc5/third_party_channel";
    private static Activity activity;
    private final static String openWeChatApp = "openWeChatApp";

    public static void registerWith(PluginRegistry.Registrar registrar) {
        activity = registrar.activity();

        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL);
        channel.setMethodCallHandler(new ThirdPartyPlugin());
    }

    @Override
    public void onMethodCall(@NonNull @NotNull MethodCall call, @NonNull @NotNull MethodChannel.Result result) {
        switch (call.method) {
            case openWeChatApp:
                // toString throws NullPointerException when the call carries no "appId" argument.
                String appId = call.argument("appId").toString();

                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
                // When the app is not installed the reply is false without any launch attempt;
                // otherwise it is openWXApp's boolean.
                if(wxapi.isWXAppInstalled()) {
                    result.success(wxapi.openWXApp());
                } else {
                    result.success(false);
                }
                break;

            default:
                break;
        }
    }
}
