// Stand-in for the NetEase WatchMan SDK (com.netease.mobsec), which talks to its maker's servers and no registry serves:
// only what this project calls.
package com.netease.mobsec;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** Init always succeeds and is kept, so that a caller can read what it received. */
public final class WatchMan {
    private static Context context;
    private static String productNumber;
    private static WatchManConf conf;
    private static boolean seniorCollectStatus = true;

    public static void init(Context context, String productNumber, WatchManConf conf, InitCallback callback) {
        WatchMan.context = context;
        WatchMan.productNumber = productNumber;
        WatchMan.conf = conf;
        callback.onResult(200, "init success");
    }

    /** A fresh token after init; before it, a failure code and its message. */
    public static void getToken(int timeout, GetTokenCallback callback) {
        if (productNumber == null) callback.onResult(-1, "not initialized", null);
        else callback.onResult(200, "success", UUID.randomUUID().toString());
    }

    /** This device's ANDROID_ID, once init has given a context. */
    public static String getDeviceId() {
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setSeniorCollectStatus(boolean open) {
        seniorCollectStatus = open;
    }

    public static boolean getSeniorCollectStatus() {
        return seniorCollectStatus;
    }

    public static String getProductNumber() {
        return productNumber;
    }

    public static WatchManConf getConf() {
        return conf;
    }
}
