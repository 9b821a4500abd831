// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: only what this project calls.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
