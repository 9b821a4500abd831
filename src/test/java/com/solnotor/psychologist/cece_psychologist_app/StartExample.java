package com.solnotor.psychologist.cece_psychologist_app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.solnotor.psychologist.cece_psychologist_app.plugin.ThirdPartyPlugin;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on a ceceapp:// link, as Android would through the manifest, then plays the Dart side
 * once on each channel and prints the replies: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ceceapp://consult?id=7"));
        // resolveActivity gives null when no activity matches, so a missing manifest filter fails
        // here with a NullPointerException.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        System.out.println(link.getDataString() + " opens " + target.name);
        // asSubclass throws ClassCastException for a class that is not an Activity; the cast to
        // MainActivity below assumes the link resolves to it.
        Class<? extends Activity> activity = Class.forName(target.name).asSubclass(Activity.class);
        DartExecutor dart = ((MainActivity) Robolectric.buildActivity(activity, link).setup().get())
                .getFlutterEngine().getDartExecutor();
        // Runs first, so it prints the link stored at this cold start.
        print(dart, "ceceurlschemeplugin", "CC_openURL");
        print(dart, "cece_encrypt_plugin", "aesencode", "data", "hello", "key", "secret");
        print(dart, "cecenteguardianplugin", "initializeNetEaseGuardian", "productNumber", "YD0001");
        print(dart, "cece_road_package", "getApiKey");
        print(dart, ThirdPartyPlugin.CHANNEL, "openWeChatApp", "appId", "wx123");
    }

    private static void print(DartExecutor dart, String channel, String method, Object... keysAndValues) {
        System.out.println(channel + " " + method + " -> " + MainActivityTest.call(dart, channel, method, keysAndValues));
    }
}
