/*
 * Shows a line device's data and drives the host activity's proxy from it. initData sends a first
 * device request and starts pollTask, which repeats refreshDevices every seven seconds. Each
 * code-0 reply goes to onSuccess, which fills the views and, by comparing it with the previous
 * reply kept in device, may stop the proxy or call startConnection. The activity reports
 * connection changes through onStateChanged, which updates connectState and connected, and for
 * states 0 and 2 sends the status back with saveDevice. onDestroy removes the queued poll and
 * cancels requests.
 */
package app.line.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;

import com.ixmetro.socket.aop.SingleClick;
import app.base.BaseFragment;
import app.thread.ThreadPoolManager;
import app.manager.UserManager;
import com.ixmetro.socket.http.glide.GlideApp;
import com.ixmetro.socket.ui.dialog.HintDialogs.HintDialog;
import app.common.CryptoUtils;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.GetDevicesApi;
import com.ixmetro.socket.http.api.SaveDeviceApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.ui.activity.HomeActivity;

import okhttp3.Call;

public final class GroupStatusFragment extends BaseFragment<HomeActivity> {

    /**
     * Set false in onStart and true in onEnd of saveDevice; while it is false, onSucceed skips its
     * automatic start and stop logic.
     */
    public boolean saveFinished = true;

    // -----------------------------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------------------------

    private static final long POLL_INTERVAL_MS = 7000L;

    // -----------------------------------------------------------------------------------------
    // Views
    // -----------------------------------------------------------------------------------------

    private LinearLayout llStatus;
    private TextView phoneText;
    private TextView localIpText;
    private TextView localTipText;
    private TextView statusText;
    private TextView lineIpText;
    private TextView lineCountryText;
    private TextView lineContinentText;
    private TextView lineCityText;
    private TextView lineIspText;
    private TextView lineZipText;
    private ImageView statusIcon;

    // -----------------------------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------------------------

    private HintDialog loadingDialog;
    /**
     * The bean from the previous code-0 reply, null until the first one. onSuccess compares each
     * new reply with it before replacing it, and startConnection and onClick read the line from
     * it.
     */
    private GetDevicesApi.DeviceBean device;
    /**
     * Read once in initData. startConnection takes the username from it, so it must be set before
     * any connection starts.
     */
    private UserInfoModel userInfo;

    /**
     * Set when the line's out IP changes while connected; a later state 0 then reconnects
     * with the new data.
     */
    public boolean stopPending;
    /**
     * True only after state 2, and false again after state 0 or 4. States 1 and 3 leave it as it
     * was, so a connecting line counts as not connected and a disconnecting one as still
     * connected.
     */
    private boolean connected = false;
    /**
     * The last state passed to onStateChanged, from 0 to 4. It starts at 0, so the fragment counts
     * as disconnected before the activity reports anything.
     */
    private int connectState= 0;

    // -----------------------------------------------------------------------------------------
    // Polling loop
    // -----------------------------------------------------------------------------------------

    /**
     * Refreshes the device every POLL_INTERVAL_MS and queues its next run.
     */
    private Runnable pollTask = new Runnable() {
        // Re-posts the same Runnable, so one run keeps the loop going until onDestroy removes pollTask.
        private void postNext() {
            getHandler().postDelayed(pollTask, POLL_INTERVAL_MS);
        }

        @Override
        public void run() {
            // The pool may post this again after onDestroy cleared the handler; that run ends the loop.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            // The next run is queued before the request is sent, so the interval counts from the
            // start of this run and does not wait for the reply.
            ThreadPoolManager.getInstance().execute(() -> postNext());
            refreshDevices();
            // stopPending is only consumed by onStateChanged when state 0 arrives. Clearing it
            // once connectState is 0 stops a later state 0 from reconnecting again when the
            // reconnect never reached state 2, which is the other place that clears it.
            if (connectState == 0) {
                stopPending = false;
            }
        }
    };

    /**
     * Queues the first pollTask run one interval after initData. Later runs are queued by pollTask
     * itself.
     */
    private void schedulePoll() {
        getHandler().postDelayed(pollTask, POLL_INTERVAL_MS);
    }

    // -----------------------------------------------------------------------------------------
    // HTTP
    // -----------------------------------------------------------------------------------------

    /**
     * Loads the device. Code 0 shows its data; code -1 or no result shows the loading dialog
     * and the red local tip.
     */
    private void refreshDevices() {
        EasyHttp.post(this).api(new GetDevicesApi())
                .request(new HttpCallback<HttpData<GetDevicesApi.DeviceBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @RequiresApi(api = 23)
                    @Override
                    public void onSucceed(HttpData<GetDevicesApi.DeviceBean> result) {
                        // Exceptions here are discarded, leaving the views as far as they got.
                        try {
                            if (result != null && result.getCode() != -1) {
                                // Codes other than 0 and -1 fall through with no change to the
                                // views, the dialog or the proxy.
                                if (result.getCode() == 0){
                                    // A code-0 reply undoes the red state left by a -1 reply or
                                    // onFail. onSuccess resets the tip text, and these lines
                                    // restore green for both texts.
                                    GroupStatusFragment.this.onSuccess(result.getRetData());

                                    localIpText.setTextColor(getColor(R.color.color_01C195));
                                    localTipText.setTextColor(getColor(R.color.color_01C195));

                                    if (loadingDialog != null && loadingDialog.isShowing()){
                                        loadingDialog.dismiss();
                                    }
                                }
                            } else {
                                // Only one loading dialog is created while it stays on screen, so
                                // a refusal on every poll does not stack dialogs. The next code-0
                                // reply dismisses it.
                                if (loadingDialog == null || !loadingDialog.isShowing()) {
                                    loadingDialog = new HintDialog(GroupStatusFragment.this.getContext()).setMessage(GroupStatusFragment.this.getString(R.string.text_073));
                                    loadingDialog.show();
                                }
                                // A refusal without data (no device IP) skips the red local tip.
                                if (result != null && result.getRetData() != null) {
                                    localIpText.setText(result.getRetData().getIp());
                                    localIpText.setTextColor(getColor(R.color.color_E30B34));
                                    localTipText.setText(getString(R.string.text_056));
                                    localTipText.setTextColor(getColor(R.color.color_E30B34));
                                }
                                // A refused device also stops a running proxy.
                                if (connected) {
                                    GroupStatusFragment.this.getAttachActivity().stopProxy();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @RequiresApi(api = 23)
                    @Override
                    public void onFail(Exception e) {
                        try {
                            // A failed request marks the local line red. Unlike a -1 reply, it
                            // keeps the IP text, shows no dialog and leaves the proxy running.
                            localIpText.setTextColor(getColor(R.color.color_E30B34));
                            localTipText.setText(getString(R.string.text_056));
                            localTipText.setTextColor(getColor(R.color.color_E30B34));

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    // -----------------------------------------------------------------------------------------
    // Success handler
    // -----------------------------------------------------------------------------------------

    @RequiresApi(api = 23)
    private void onSuccess(GetDevicesApi.DeviceBean bean) {
        try {
            // A null in bean or its info throws here. The final catch logs it and device keeps its
            // old value, so the next poll is compared with that.
            phoneText.setText(bean.getInfo().getMobileType());
            lineIpText.setText(bean.getInfo().getRawOutIp());
            localTipText.setText(getString(R.string.text_072));
            localTipText.setTextColor(getColor(R.color.color_01C195));
            lineCountryText.setText(bean.getInfo().getCountryCode());
            lineContinentText.setText(bean.getInfo().getStCode());
            lineCityText.setText(bean.getInfo().getCityCode());
            lineIspText.setText(bean.getInfo().getIspCode());
            lineZipText.setText(bean.getInfo().getZipCode());
            getAttachActivity().showDevice(bean);
            // On the first code-0 reply there is no previous bean, so nothing is started or
            // stopped and the reply is only stored.
            if (device != null) {
                if (connectState == 2){
                    // A changed out IP while connected means the proxy must restart. It is
                    // stopped now, and state 0 reconnects because stopPending is true.
                    if (!device.getInfo().getRawOutIp().equals(bean.getInfo().getRawOutIp())){
                        stopPending = true;
                        //断网
                        LogUtils.d("stopCnp111");
                        getAttachActivity().stopProxy();
                    }else{
                        stopPending = false;
                    }
                }
                // Automatic changes wait while a saveDevice request is in flight. They run only
                // when the activity's pageIndex is 0 and its proxyState equals connectState.
                if (saveFinished) {
                    if (getAttachActivity().pageIndex == 0 && connectState == getAttachActivity().proxyState) {
                        // The server's proxyStatus is compared with the local state: "0" while
                        // connected stops the proxy, and "1" while connectState is 0 starts it.
                        // States 1, 3 and 4 take neither branch.
                        if (connectState == 2 && bean.getInfo().getProxyStatus().equals("0")) {
                            //断网
                            LogUtils.d("stopCnp222");
                            getAttachActivity().stopProxy();
                        }
                        else if (connectState == 0 && bean.getInfo().getProxyStatus().equals("1")) {
                            // Java binds && tighter than ||, so this blocks when the matching
                            // balance is "0": type "1" with balance, "3" with dayBalance, "6" with
                            // staticBalance. For example, type "3" with dayBalance "0" blocks even
                            // when balance is nonzero. Other types never block. It reads device,
                            // the previous reply, not bean.
                            if (device.getInfo().getTimeType().equals("1") && device.getBalance().equals("0")
                                    || device.getInfo().getTimeType().equals("3") && device.getDayBalance().equals("0")
                                    || device.getInfo().getTimeType().equals("6") && device.getStaticBalance().equals("0")) {
                                toast(R.string.text_069);

                                // connectState is 0 here, so this sends proxyStatus "0".
                                saveDevice();

                                // Returning skips device = bean, so device keeps the previous
                                // reply.
                                return;
                            }

                            LogUtils.d("startCnp111");
                            // startConnection reads device, which at this point still holds the
                            // previous reply rather than bean.
                            startConnection();
                        }
                    }
                }
            }

            // Stored last, so every comparison above sees the reply before this one.
            device = bean;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    public static GroupStatusFragment newInstance(){
        return new GroupStatusFragment();
    }

    // -----------------------------------------------------------------------------------------
    // Click handling
    // -----------------------------------------------------------------------------------------

    @SingleClick
    @Override
    @RequiresApi(api = 23)
    public void onClick(View view) {
        // Tapping the status row toggles the proxy. It stops it when connected; otherwise it
        // starts a connection after the same balance check that onSuccess applies.
        if (view == llStatus) {
            // Before the first successful poll there is no device, and so no line to connect.
            if (device == null || device.getInfo().getDomain().isEmpty() || device.getInfo().getRawOutIp().isEmpty()) {
                toast(R.string.text_068);
                return;
            }

            // While connecting (state 1), connected is still false, so a tap goes to the start
            // branch instead of stopping.
            if (connected) {
                getAttachActivity().stopProxy();
            } else {
                if (device.getInfo().getTimeType().equals("1") && device.getBalance().equals("0")
                        || device.getInfo().getTimeType().equals("3") && device.getDayBalance().equals("0")
                        || device.getInfo().getTimeType().equals("6") && device.getStaticBalance().equals("0")) {
                    toast(R.string.text_069);
                    return;
                }
                try {
                    // Exceptions from startConnection, such as one from a null userInfo, are
                    // discarded here.
                    startConnection();
                }catch (Exception ignore) {}
            }
        }
    }

    private void saveDevice(){
        // Maps connectState to the reported proxyStatus: 2 sends "1", and 0, 1, 3 and 4 all send
        // "0".
        String state = "0";
        if(connectState == 2) {
            state = "1";
        }
        EasyHttp.post(this)
                .api(new SaveDeviceApi()
                        .setDeviceSn(UserManager.getInstance().getDeviceSn())
                        .setProxyStatus(state))
                .request(new HttpCallback<HttpData<GetDevicesApi.DeviceBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // saveFinished stays false from start to end of the request, on success or
                        // failure, so onSuccess does not act on a poll reply while the status is
                        // being stored.
                        saveFinished = false;
                    }

                    @Override
                    public void onSucceed(HttpData<GetDevicesApi.DeviceBean> data) {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        saveFinished = true;
                    }
                });
    }

    /**
     * Builds a hyphen-joined parameter string and a server address from device and userInfo, then
     * asks the activity to start the proxy, so both fields must be set. Only time types "1", "3"
     * and "6" fill params; any other type passes two empty strings to startProxy.
     */
    public void startConnection() {
        String username = userInfo.getInfo().getUsername();
        String password = CryptoUtils.decode(device.getInfo().getIpSn());
        String forward = CryptoUtils.decode(device.getInfo().getServerIp());

        String params = "";
        String serverAddress = "";

        if (device.getInfo().getTimeType().equals("1")) {
            // For type "1" the fields are username, id, country, st, city, decoded password,
            // decoded forward, out IP and a fixed 7200, e.g. "u-5-c-s-t-p-f-o-7200".
            params = username + "-" + device.getInfo().getId() + "-" + device.getInfo().getCountryCode() + "-" + device.getInfo().getStCode() + "-" + device.getInfo().getCityCode() + "-" + password + "-" + forward + "-" + device.getInfo().getRawOutIp() + "-" + "7200";
            serverAddress = device.getInfo().getDomain() + ":" + device.getInfo().getPort();
        }else if (device.getInfo().getTimeType().equals("3")){
            // Type "3" drops the st code, moves id after forward and ends with 86400, 1, the out
            // IP and the literal "--3-0", e.g. "u-c-t-p-f-5-86400-1-o--3-0".
            params = username + "-" + device.getInfo().getCountryCode() + "-" + device.getInfo().getCityCode() + "-" + password + "-" + forward + "-" + device.getInfo().getId() + "-" + "86400" + "-" + "1" + "-" + device.getInfo().getRawOutIp() + "--3-0";
            // Types "3" and "6" use the out IP as the host and a fixed port 8888. Type "1" uses
            // getDomain() and getPort() instead.
            serverAddress = device.getInfo().getRawOutIp() + ":" + "8888";
        }else if (device.getInfo().getTimeType().equals("6")){
            // Same layout as type "3", but with 7200 instead of 86400 and the ending "--0-2".
            params = username + "-" + device.getInfo().getCountryCode() + "-" + device.getInfo().getCityCode() + "-" + password + "-" + forward + "-" + device.getInfo().getId() + "-" + "7200" + "-" + "1" + "-" + device.getInfo().getRawOutIp() + "--0-2";
            serverAddress = device.getInfo().getRawOutIp() + ":" + "8888";
        }

        getAttachActivity().startProxy(params, serverAddress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // An exception in any of these steps, such as a null userInfo, is discarded, and polling
        // is then never scheduled.
        try {
            refreshDevices();

            userInfo = UserManager.getInstance().getUserInfo();

            //手机ip
            localIpText.setText(userInfo.getIp());
            localIpText.setTextColor(getColor(R.color.color_01C195));

            ThreadPoolManager.getInstance().execute(this::schedulePoll);
        }catch (Exception e){
        }
    }

    @Override
    public void initView() {
        llStatus = findViewById(R.id.ll_status);

        phoneText = findViewById(R.id.tv_phone);
        localIpText = findViewById(R.id.tv_local_ip);
        localTipText = findViewById(R.id.tv_local_tip);
        statusText = findViewById(R.id.tv_status);
        lineIpText = findViewById(R.id.tv_line_ip);
        lineCountryText = findViewById(R.id.tv_line_country);
        lineContinentText = findViewById(R.id.tv_line_zhou);
        lineCityText = findViewById(R.id.tv_line_city);
        lineIspText = findViewById(R.id.tv_line_isp);
        lineZipText = findViewById(R.id.tv_line_zip);
        statusIcon = findViewById(R.id.iv_status);

        // Routes taps on the status row to onClick.
        setOnClickListener(llStatus);
    }

    @Override
    public void onDestroy() {
        // Removes the queued next poll so the loop stops with the fragment.
        getHandler().removeCallbacks(pollTask);
        // Called before super.onDestroy() so in-flight requests tied to this fragment are dropped first.
        EasyHttp.cancel(this);
        super.onDestroy();
    }

    /**
     * Takes the activity's state codes, which the log lines name: 0 disconnected, 1 connecting, 2
     * connected, 3 disconnecting. Values outside 0 to 4 are ignored.
     */
    public void onStateChanged(int state){
        switch (state){
            case 0:
                Log.e("TAG", "已断开" + System.currentTimeMillis());
                connectState = 0;
                connected = false;
                statusText.setText(getString(R.string.text_039));
                GlideApp.with(getContext()).load(R.drawable.icon_close).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(statusIcon);
                // Sent before any reconnect, so the server first gets proxyStatus "0".
                saveDevice();
                // Reconnects after a stop that onSuccess requested because the out IP changed.
                if (stopPending) {
                    startConnection();
                }
                break;
            case 1:
                Log.e("TAG", "连接中..." + System.currentTimeMillis());
                connectState = 1;
                statusText.setText(getString(R.string.text_058));
                break;
            case 2:
                Log.e("TAG", "已连接" + System.currentTimeMillis());
                connectState = 2;
                // Reaching connected ends any pending reconnect and reports proxyStatus "1".
                stopPending = false;
                connected = true;
                statusText.setText(getString(R.string.text_040));
                GlideApp.with(getContext()).load(R.drawable.icon_open).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(statusIcon);
                saveDevice();
                break;
            case 3:
                Log.e("TAG", "断开中..." + System.currentTimeMillis());
                // Only the state changes. The text, icon and connected stay as they were, so
                // connected remains true until 0 or 4.
                connectState = 3;
                break;
            case 4:
                // Shows the same text and icon as state 0, but neither calls saveDevice nor
                // reconnects on stopPending.
                connectState = 4;
                connected = false;
                statusText.setText(getString(R.string.text_039));
                GlideApp.with(getContext()).load(R.drawable.icon_close).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(statusIcon);
                break;
        }
    }
}
