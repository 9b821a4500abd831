package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/** Adds the app's Flutter plugins to an engine, as Flutter's tool generates it. */
public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new com.solnotor.encrypt.cece_encrypt_plugin.CeceEncryptPlugin());
    flutterEngine.getPlugins().add(new com.solnotor.ceceurlschemeplugin.CeceurlschemepluginPlugin());
    flutterEngine.getPlugins().add(new com.example.cecenteguardianplugin.CecenteguardianpluginPlugin());
    flutterEngine.getPlugins().add(new com.dravaro.cece_road_package.CeceRoadPackagePlugin());
  }
}
