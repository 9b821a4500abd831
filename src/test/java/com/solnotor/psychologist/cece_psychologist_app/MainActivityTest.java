/*
 * Drives MainActivity under Robolectric and plays the Dart side through the engine's DartExecutor:
 * each test starts the activity with an intent, then calls plugin channels with call() or
 * subscribes to event channels with dart.listen and checks the replies. Static state that outlives
 * a test, the URL-scheme plugin's preference holder and PushEventChannel's sink, is reset before
 * each test. The tests cover channel registration, deep links at cold start and while Dart shows,
 * push events, opening WeChat, AES, the guardian SDK calls and the stored API key.
 */
package com.solnotor.psychologist.cece_psychologist_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.netease.mobsec.WatchMan;
import com.solnotor.psychologist.cece_psychologist_app.plugin.PushEventChannel;
import com.solnotor.psychologist.cece_psychologist_app.plugin.SchemeEventChannel;
import com.solnotor.psychologist.cece_psychologist_app.plugin.ThirdPartyPlugin;
import com.solnotor.psychologist.cece_psychologist_app.util.SpfUtil;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Each job of the app, from MainActivity's start, with the Dart side played through its engine. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The angle brackets keep these markers apart from any reply the tests expect, such as "" or a
     * URL.
     */
    static final String NOT_IMPLEMENTED = "<notImplemented>", NO_REPLY = "<no reply>";
    /**
     * Channel names of the plugins GeneratedPluginRegistrant adds; the other channels use their
     * classes' CHANNEL constants.
     */
    static final String ENCRYPT = "cece_encrypt_plugin", SCHEME = "ceceurlschemeplugin",
            GUARDIAN = "cecenteguardianplugin", ROAD = "cece_road_package";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start(); the helpers use the engine of the most recently started activity.
     */
    private DartExecutor dart;

    /** Robolectric keeps static fields from test to test; a real process starts with them empty. */
    @Before
    public void freshProcess() throws Exception {
        Field prefs = com.solnotor.ceceurlschemeplugin.SpfUtil.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // Cleared for the same reason as prefs.
        PushEventChannel.pushSink = null;
    }

    private ActivityController<MainActivity> start(Intent intent) {
        // setup() runs create, start and resume, so onCreate has handled the intent and
        // configureFlutterEngine has registered every channel before dart is read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Each start builds a new activity and engine, so dart is replaced and listeners on an
        // earlier engine are left behind.
        dart = controller.get().getFlutterEngine().getDartExecutor();
        return controller;
    }

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Dart's invokeMethod: the success value, NOT_IMPLEMENTED, "<error> " + message, or NO_REPLY. */
    static Object call(DartExecutor dart, String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments come in key, value pairs: ("appId", "wx123") builds {appId=wx123}; an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // A one-element array lets the anonymous Result write the reply; the read below sees it
        // because invokeMethod answers before returning, and it stays NO_REPLY if the handler
        // never answers.
        Object[] reply = {NO_REPLY};
        dart.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            public void success(Object result) { reply[0] = result; }
            // The code and details are dropped, so tests match errors on the "<error>" prefix
            // only.
            public void error(String code, String message, Object details) { reply[0] = "<error> " + message; }
            public void notImplemented() { reply[0] = NOT_IMPLEMENTED; }
        });
        return reply[0];
    }

    private Object call(String channel, String method, Object... keysAndValues) {
        return call(dart, channel, method, keysAndValues);
    }

    @Test
    public void launcherStartRegistersEveryChannel() {
        // ACTION_MAIN carries no data, so handleUrl neither stores nor sends anything.
        start(new Intent(Intent.ACTION_MAIN));
        // Three plugins answer getPlatformVersion with "Android " plus the release; the road
        // package is checked through getApiKey, which gives "" when nothing was stored.
        String version = "Android " + Build.VERSION.RELEASE;
        for (String channel : new String[] {ENCRYPT, SCHEME, GUARDIAN}) {
            assertEquals(version, call(channel, "getPlatformVersion"));
        }
        assertEquals("", call(ROAD, "getApiKey"));
        // With WeChat absent, openWeChatApp answers false rather than an error.
        assertEquals(false, call(ThirdPartyPlugin.CHANNEL, "openWeChatApp", "appId", "wx123"));
        // Each plugin channel answers an unknown method with notImplemented, not an error.
        for (String channel : new String[] {ENCRYPT, SCHEME, GUARDIAN, ROAD}) {
            assertEquals(NOT_IMPLEMENTED, call(channel, "noSuchMethod"));
        }
    }

    @Test
    public void linkAtColdStartIsKeptOnceForDart() {
        Intent link = link("ceceapp://consult?id=7");
        ComponentName resolved = app.getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName();
        assertEquals(MainActivity.class.getName(), resolved.getClassName());
        start(link);
        // The first CC_openURL hands over the stored link and the second gives "", so a link is
        // delivered once.
        assertEquals("ceceapp://consult?id=7", call(SCHEME, "CC_openURL"));
        assertEquals("", call(SCHEME, "CC_openURL"));

        // Null stores no value, so a typed read gives its default instead of a ClassCastException.
        SpfUtil.setParam("count", null);
        assertEquals(0, SpfUtil.getParam("count", 0));
        // The scheme plugin's own SpfUtil follows the same rule as the app's.
        com.solnotor.ceceurlschemeplugin.SpfUtil.setParam("count", null);
        assertEquals(0, com.solnotor.ceceurlschemeplugin.SpfUtil.getParam("count", 0));
    }

    @Test
    public void linkWhileDartShowsGoesToSchemeEvents() {
        ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN));
        // Registering answers "123" and switches later links away from "scheme" to the event
        // channel.
        assertEquals("123", call(SCHEME, "CC_schemeEventRegister"));
        // Dart shows but nobody listens yet, so this link is neither delivered nor stored, as the
        // empty CC_openURL below confirms.
        controller.newIntent(link("ceceapp://dropped"));
        List<Object> events = new ArrayList<>();
        dart.listen(SchemeEventChannel.CHANNEL, events::add);
        // newIntent reaches onNewIntent, which sends the link to the sink installed by listen.
        controller.newIntent(link("ceceapp://live"));
        assertEquals(List.of("ceceapp://live"), events);
        assertEquals("", call(SCHEME, "CC_openURL"));

        // A cold start forgets that Dart showed, so its link waits for CC_openURL.
        start(link("ceceapp://cold"));
        assertEquals("ceceapp://cold", call(SCHEME, "CC_openURL"));
    }

    @Test
    public void pushPayloadReachesListener() {
        ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN));
        List<Object> events = new ArrayList<>();
        dart.listen(PushEventChannel.CHANNEL, events::add);
        // The sink that listen installed is exposed statically; calling success on it plays a push
        // arriving and reaches the listener.
        PushEventChannel.pushSink.success("{\"type\":\"message\"}");
        assertEquals(List.of("{\"type\":\"message\"}"), events);

        // With pushSink cleared and nobody listening on the newly registered channel, sendEvent
        // delivers nowhere, so events still holds one entry.
        PushEventChannel.pushSink = null;
        PushEventChannel.registerWith(new ShimPluginRegistry(controller.get().getFlutterEngine()).registrarFor("push"))
                .sendEvent("dropped");
        assertEquals(1, events.size());
    }

    @Test
    public void openWeChatStartsItWhenInstalled() throws Exception {
        // The SDK's expected signature is read by reflection so the installed package carries a
        // signature the SDK accepts.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // The package, its launcher activity and a MAIN/LAUNCHER filter together make WeChat look
        // installed and launchable.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        start(new Intent(Intent.ACTION_MAIN));

        assertEquals(true, call(ThirdPartyPlugin.CHANNEL, "openWeChatApp", "appId", "wx123"));
        // The activity the plugin started must be WeChat's launcher.
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void encryptAndDecrypt() {
        start(new Intent(Intent.ACTION_MAIN));
        // AES-128-ECB under "72d88ce4" (md5("secret" + salt)[0..8]) zero-padded, as openssl computes it.
        String cipher = "s+Hjmnl7MSzMac7K8AIUJA==";
        // Encoding and decoding take different keys: aesencode derives its key from "secret",
        // while aesdecode uses the key it is given as it is.
        assertEquals(cipher, call(ENCRYPT, "aesencode", "data", "你好 cece", "key", "secret"));
        assertEquals("你好 cece", call(ENCRYPT, "aesdecode", "data", cipher, "key", "72d88ce4"));
        // Failures reply an error, never the input as if it were the result.
        assertTrue(((String) call(ENCRYPT, "aesdecode", "data", cipher, "key", "secret")).startsWith("<error>"));
        assertTrue(((String) call(ENCRYPT, "aesdecode", "data", "not cipher text", "key", "72d88ce4")).startsWith("<error>"));
        // A missing "data" argument also ends in an error reply.
        assertTrue(((String) call(ENCRYPT, "aesencode", "key", "secret")).startsWith("<error>"));
    }

    @Test
    public void guardianInitCarriesExtraDataThenGivesTokenAndDeviceId() {
        // Set before start so getDeviceID has a known value to return.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        start(new Intent(Intent.ACTION_MAIN));
        // Status is switched on before init so the later false shows that init turned it off.
        assertEquals("success", call(GUARDIAN, "setSeniorCollectStatus", "isOpen", true));
        assertTrue(WatchMan.getSeniorCollectStatus());
        // Extra data set before init is carried into the configuration init receives, as getConf
        // shows below.
        assertEquals("success", call(GUARDIAN, "setExtraData", "key", "channel", "value", "store"));
        assertEquals("success", call(GUARDIAN, "initializeNetEaseGuardian", "productNumber", "YD0001"));
        assertEquals("YD0001", WatchMan.getProductNumber());
        assertEquals("store", WatchMan.getConf().getExtraData().get("channel"));
        assertEquals(false, WatchMan.getSeniorCollectStatus());

        // The timeout travels as a string and must parse as a number; the token is a non-empty
        // string.
        Object token = call(GUARDIAN, "getToken", "timeout", "3000");
        assertTrue(token instanceof String && !((String) token).isEmpty());
        assertEquals("device-42", call(GUARDIAN, "getDeviceID"));
    }

    @Test
    public void guardianRejectsEmptyProductNumberAndNonNumericTimeout() {
        start(new Intent(Intent.ACTION_MAIN));
        // WatchMan's static fields are not reset between tests, so this may hold an earlier test's
        // product number; the check is only that it does not change.
        String before = WatchMan.getProductNumber();
        // An empty product number is answered with the string "error" as a success value, not an
        // error reply, and init is skipped.
        assertEquals("error", call(GUARDIAN, "initializeNetEaseGuardian", "productNumber", ""));
        assertEquals(before, WatchMan.getProductNumber());
        // A timeout that is not a number ends in an error reply rather than a token.
        assertTrue(((String) call(GUARDIAN, "getToken", "timeout", "soon")).startsWith("<error>"));
    }

    @Test
    public void legacyApiKeyIsReadThenRemoved() {
        // Seeds "apikey" in the "setting" preferences before start, where getApiKey reads it.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("apikey", "k-123").commit();
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals("k-123", call(ROAD, "getApiKey"));
        // removeData answers "" and deletes the key, so the next getApiKey falls back to "".
        assertEquals("", call(ROAD, "removeData"));
        assertEquals("", call(ROAD, "getApiKey"));
    }
}
