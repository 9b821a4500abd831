/*
 * Pushes native events to Dart over the "ceceapp/push_channel" event stream. registerWith creates
 * the channel and installs a new handler; when Dart starts listening, the sink is kept in a static
 * field, and sendEvent forwards data to it.
 */
package com.solnotor.psychologist.cece_psychologist_app.plugin;

import android.app.Activity;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

public class PushEventChannel implements EventChannel.StreamHandler {

    static EventChannel channel;

    public static final String CHANNEL = "ceceapp/push_channel";

    /**
     * Static, so every instance sends to the sink of the most recent listener.
     */
    public static EventChannel.EventSink pushSink;

    private Activity activity;

    private PushEventChannel(Activity activity) {
        this.activity = activity;
    }

    public static PushEventChannel registerWith(PluginRegistry.Registrar
                                                        registrar) {
        channel = new EventChannel(registrar.messenger(), CHANNEL);
        final PushEventChannel stream = new PushEventChannel(registrar.activity());
        channel.setStreamHandler(stream);
        return stream;
    }


    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        // onCancel leaves this sink in place.
        pushSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {
    }

    public void sendEvent(final Object data) {
        // Copied to a local so the null check and the send use the same reference.
        EventChannel.EventSink sink = pushSink;
        // Events sent before Dart listens are dropped, not queued.
        if(sink == null) return;
        sink.success(data);
    }
}
