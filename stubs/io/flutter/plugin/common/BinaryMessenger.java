// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: only what this project calls.
package io.flutter.plugin.common;

/** Where channels leave their handlers; a MethodCallHandler or a StreamHandler, null clears it. */
public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);
}
