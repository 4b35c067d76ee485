// Stand-in for the Flutter tool's generated GeneratedPluginRegistrant (not the real file): the app
// uses no Flutter plugins, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
