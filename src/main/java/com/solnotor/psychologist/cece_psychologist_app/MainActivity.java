/*
 * Hosts the Flutter engine, adds the generated plugins plus three Registrar-style plugins through
 * a ShimPluginRegistry, and routes each incoming link either straight to Dart or into preferences
 * under "scheme". The "flutterShow" preference, cleared in onCreate and read in handleUrl, decides
 * which way a link goes.
 */
package com.solnotor.psychologist.cece_psychologist_app;

import android.content.Intent;
import android.os.Bundle;

import com.solnotor.psychologist.cece_psychologist_app.plugin.PushEventChannel;
import com.solnotor.psychologist.cece_psychologist_app.plugin.SchemeEventChannel;
import com.solnotor.psychologist.cece_psychologist_app.plugin.ThirdPartyPlugin;
import com.solnotor.psychologist.cece_psychologist_app.util.SpfUtil;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {

    private SchemeEventChannel schemeEventChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds the engine and runs configureFlutterEngine, so schemeEventChannel
        // is set before handleUrl below can need it.
        super.onCreate(savedInstanceState);
        // Initialised before removeData and handleUrl use the preferences.
        SpfUtil.init(getApplicationContext());
        // Dart registers for scheme events again after each cold start (CC_schemeEventRegister).
        SpfUtil.removeData("flutterShow");
        handleUrl(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered to the running activity takes the same route as one at launch.
        handleUrl(intent);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        // Lets plugins written for the old Registrar API get this engine's messenger and activity.
        ShimPluginRegistry registry = new ShimPluginRegistry(flutterEngine);
        ThirdPartyPlugin.registerWith(registry.registrarFor(ThirdPartyPlugin.class.getName()));
        // Kept so handleUrl can push links to Dart.
        schemeEventChannel = SchemeEventChannel.registerWith(registry.registrarFor(SchemeEventChannel.class.getName()));
        PushEventChannel.registerWith(registry.registrarFor(PushEventChannel.class.getName()));
    }

    /** While Dart shows, a URL goes to the scheme event channel; before that it waits under "scheme" for CC_openURL. */
    private void handleUrl(Intent intent) {
        String url = intent.getDataString();
        // Launcher intents carry no data, so nothing is stored or sent.
        if (url == null) return;
        // Only the exact string "true" counts; anything else, including the "" default after
        // onCreate removed the key, stores the link instead.
        if ("true".equals(SpfUtil.getParam("flutterShow", ""))) {
            schemeEventChannel.sendEvent(url);
        } else {
            SpfUtil.setParam("scheme", url);
        }
    }
}
