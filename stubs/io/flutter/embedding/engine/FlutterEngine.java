// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: only what this project calls.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Adding a plugin attaches it to this engine at once. */
    public PluginRegistry getPlugins() {
        return plugin -> plugin.onAttachedToEngine(
                new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this));
    }

    /** The activity that hosts this engine, or null when it was created on another context. */
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }
}
