// Stand-in for the Flutter engine's io.flutter.app.FlutterApplication (not the real library):
// a plain Application.
package io.flutter.app;

import android.app.Application;

/**
 * The real class starts the Flutter loader in onCreate.
 */
public class FlutterApplication extends Application {
}
