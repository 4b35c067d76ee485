// Stand-in for the Flutter engine's BinaryMessenger (not the real library): carries method calls
// between the two ends of a channel without encoding them.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a call to the other side's handler for channel; the reply goes to result. */
    void send(String channel, MethodCall call, MethodChannel.Result result);

    /** Registers (or with null removes) this side's handler for channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
