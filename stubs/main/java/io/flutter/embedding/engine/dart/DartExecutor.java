// Stand-in for the Flutter engine's DartExecutor (not the real library): two messengers, one for
// the Android side (getBinaryMessenger) and one for the Dart side (getDartMessenger). A call sent
// on one side goes to the handler that the other side registered for the same channel name.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor {
    private final Map<String, MethodChannel.MethodCallHandler> androidHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private final BinaryMessenger androidSide = new Side(androidHandlers, dartHandlers);
    private final BinaryMessenger dartSide = new Side(dartHandlers, androidHandlers);

    /** The messenger of the Android side. */
    public BinaryMessenger getBinaryMessenger() {
        return androidSide;
    }

    /** The messenger of the Dart side, for the code that plays it. */
    public BinaryMessenger getDartMessenger() {
        return dartSide;
    }

    private static final class Side implements BinaryMessenger {
        private final Map<String, MethodChannel.MethodCallHandler> own;
        private final Map<String, MethodChannel.MethodCallHandler> peer;

        Side(Map<String, MethodChannel.MethodCallHandler> own, Map<String, MethodChannel.MethodCallHandler> peer) {
            this.own = own;
            this.peer = peer;
        }

        @Override
        public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
            if (handler == null) {
                own.remove(channel);
            } else {
                own.put(channel, handler);
            }
        }

        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result result) {
            // The handler runs at once on the caller's thread, unlike the real asynchronous
            // channels.
            MethodChannel.MethodCallHandler handler = peer.get(channel);
            if (handler == null) {
                result.notImplemented();
                return;
            }
            try {
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                result.error("error", e.getMessage(), null);
            }
        }
    }
}
