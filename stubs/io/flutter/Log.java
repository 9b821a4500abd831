// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: only what this project calls.
package io.flutter;

public final class Log {
    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
