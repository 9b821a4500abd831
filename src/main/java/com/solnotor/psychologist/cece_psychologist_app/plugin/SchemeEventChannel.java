/*
 * Forwards scheme events from native code to Dart on the "ceceapp/scheme_event_channel" stream.
 * The sink arrives in onListen and is kept per instance, so sendEvent reaches Dart only when
 * called on the same instance that registerWith returned and installed.
 */
package com.solnotor.psychologist.cece_psychologist_app.plugin;

import android.app.Activity;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Scheme调用触发通道
 */

public class SchemeEventChannel implements EventChannel.StreamHandler {

    static EventChannel channel;

    /**
     * Not final, so reassigning it before registerWith changes the channel name used.
     */
    public static String CHANNEL = "ceceapp/scheme_event_channel";
    EventChannel.EventSink mEventSink;

    private Activity activity;

    private SchemeEventChannel(Activity activity) {
        this.activity = activity;
    }

    public static SchemeEventChannel registerWith(PluginRegistry.Registrar
                                                          registrar) {
        channel = new EventChannel(registrar.messenger(), CHANNEL);
        final SchemeEventChannel stream = new SchemeEventChannel(registrar.activity());
        channel.setStreamHandler(stream);
        return stream;
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        mEventSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {
    }

    public void sendEvent(final Object data) {
        EventChannel.EventSink sink = mEventSink;
        // Data sent before a listener attaches is discarded; after onCancel the old sink stays
        // stored and is still used.
        if(sink == null) return;
        sink.success(data);
    }
}
