// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: only what this project calls.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Routes channels by name, in memory: no codec, no threads. invokeMethod and listen play the Dart
 * side that Flutter's engine would run.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** Dart's invokeMethod: with no handler on the channel the call is not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof MethodChannel.MethodCallHandler)) {
            result.notImplemented();
            return;
        }
        try {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // A handler that throws answers an error, as Flutter's channels do.
            result.error("error", e.getMessage(), null);
        }
    }

    /** Dart's receiveBroadcastStream().listen: hands the sink to the channel's stream handler. */
    public void listen(String channel, EventChannel.EventSink events) {
        Object handler = handlers.get(channel);
        if (handler instanceof EventChannel.StreamHandler) {
            ((EventChannel.StreamHandler) handler).onListen(null, events);
        }
    }
}
