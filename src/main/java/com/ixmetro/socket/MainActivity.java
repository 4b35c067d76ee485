/*
 * Connects a Flutter UI to a native SOCKS proxy SDK over two method channels. The "shock" channel
 * answers device queries: distribution channel, model and device UUID. The "cnp_plugin" channel
 * starts or stops the proxy. Proxy state changes reported by the SDK listener are pushed back to
 * Dart on that same channel as putCNPStateResult. The listener updates the shared connected flag,
 * and open_cnp reads it to decide between stopping and starting.
 */
package com.ixmetro.socket;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.Toast;

import com.proxy.sosdk.SoConnectMode;
import com.proxy.sosdk.SoError;
import com.proxy.sosdk.SoListener;
import com.proxy.sosdk.SoProxy;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FlutterActivity {

    private MethodChannel shockChannel = null;
    private MethodChannel cnpChannel=null;
    /**
     * Set true only on state 2 and false on states 0 and 4; states 1 and 3 leave it unchanged.
     */
    private boolean connected = false;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        // These channel names must match the strings used on the Dart side, or calls never reach
        // these handlers.
        shockChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.ixmetro.socket/shock");
        shockChannel.setMethodCallHandler((call, result) -> handleShockCall(call, result));
        cnpChannel=new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.ixmetro.socket/cnp_plugin");
        cnpChannel.setMethodCallHandler((call,result) -> handleCnpCall(call, result));
        Log.e("TAG", "SoProxy...");
        // The listener is registered only after cnpChannel is created, so sendCnpState always
        // finds the channel set when a state arrives.
        SoProxy.getInstance().setProxyListener(new SoListener() {
            @Override
            public void proxyState(int state, SoError error) {
                // State codes, as labelled by the log texts: 0 disconnected, 1 connecting, 2
                // connected, 3 disconnecting, 4 timed out; any other value is ignored.
                switch (state) {
                    case 0:
                        // 代理断开
                        Log.e("TAG", "已断开" + System.currentTimeMillis());
                        connected=false;
                        sendCnpState(false,"已断开");
                        // The error is logged only when one is present and its code is nonzero.
                        if (error != null && error.getCode() != 0) {
                            Log.e("TAG", "code: " + error.getCode() + ", msg: " + error.getMsg());
                        }
                        break;
                    case 3:
                        Log.e("TAG", "断开中..." + System.currentTimeMillis());
                        Toast.makeText(MainActivity.this,"断开中...",Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Log.e("TAG", "已连接" + System.currentTimeMillis());
                        connected=true;
                        sendCnpState(true,"已连接");
                        Toast.makeText(MainActivity.this,"已连接",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Log.e("TAG", "连接中..." + System.currentTimeMillis());
                        Toast.makeText(MainActivity.this,"连接中...",Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        // 连接超时
                        connected=false;
                        sendCnpState(false,"超时");
                        break;
                }
            }
        });
    }

    private void handleShockCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "get_channel":
                // Returns the name MainApplication read from the UMENG_CHANNEL meta-data at
                // startup.
                result.success(MainApplication.getChannel());
                break;
            case "get_model":
                result.success(Build.MODEL);
                break;
            case "get_udid":
                // A new provider is built on every get_udid call.
                DeviceIdProvider deviceIdProvider = new DeviceIdProvider(this);
                result.success(deviceIdProvider.getDeviceUuid().toString());
                break;
            default:
                break;
        }
    }

    private void handleCnpCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "open_cnp":
                Log.e("TAG", "configureFlutterEngine:     1111");

                final String ip = call.argument("ip");
                final String port = call.argument("port");
                final String name = call.argument("name");
                final String password = call.argument("password");

                Log.e("TAG", ip + ":::" + port + ":::" + name);
                // open_cnp works as a toggle: when already connected it stops the proxy and
                // ignores the passed arguments.
                if (connected) {
                    stopCnpProxy();
                } else {
                    startCnpProxy(ip + ":" + port, name, password);
                }
                // The call is answered at once; the proxy states follow through putCNPStateResult.
                result.success(null);
                break;
            case "close_cnp":
                Log.e("TAG", "configureFlutterEngine:     3333");
                stopCnpProxy();
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }

    }
    /**
     * Sends Dart a map with "code" set to "success" or "error" and "result" set to the text; e.g.
     * sendCnpState(false,"超时") sends code "error", result "超时".
     */
    private void sendCnpState(boolean success,String info){
        Map<String, Object> map = new HashMap<>();
        map.put("code",success?"success":"error");
        map.put("result", info);
        Log.e("MainActivity","state"+map.toString());
        // Dart's reply is only logged; error and notImplemented replies are ignored.
        cnpChannel.invokeMethod("putCNPStateResult", map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                Log.e("MainActivity","result"+result.toString());
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {

            }

            @Override
            public void notImplemented() {

            }
        });
    }
    private void startCnpProxy(String address, String name, String password) {
        // 代理模式
  SoProxy.getInstance().setConnecMode(SoConnectMode.SOCKS_MODE);
        SoProxy.getInstance().setOutLine(false);
        SoProxy.getInstance().setDisAllowPackages("com.ixmetro.socket");
        // 开始使用代理
        SoProxy.getInstance().startProxy(address, name, password);
    }

    private void stopCnpProxy() {
        // The out-line flag is reset to false before stopping, matching the setting used when
        // starting.
        SoProxy.getInstance().setOutLine(false);
        // 断开代理
        SoProxy.getInstance().stopProxy();
    }
}
