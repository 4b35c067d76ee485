package app.line.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.client.main.aop.SingleClick;
import app.client.main.base.BaseFragment;
import app.client.main.executor.AppExecutors;
import app.client.main.manager.SessionManager;
import app.client.main.manager.image.ImageLoader;
import app.client.main.ui.view.dialog.LoadingDialog;
import app.common.CryptoUtils;

import c.c.a.c.l0;
import c.d.a.r.h_2;
import c.d.a.r.r.d.l;
import c.d.a.r.r.d.n;
import c.i.d.b_2;
import c.i.d.l.a_2;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.GetDevicesApi;
import com.ixmetro.socket.http.api.SaveDeviceApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.ui.activity.HomeActivity;

import okhttp3.Call;

/**
 * Shows the device's line data, polls it every POLL_INTERVAL_MS, and starts or stops the proxy
 * through the host activity based on the polled state and connectState.
 */
public final class GroupStatusFragment extends BaseFragment<HomeActivity> {

    /**
     * Set false in K0 and true in n of saveDevice; while it is false, onSuccess skips its
     * automatic start and stop logic.
     */
    public boolean saveFinished = false;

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

    private LoadingDialog loadingDialog;
    private GetDevicesApi.DeviceBean device;
    private UserInfoModel userInfo;

    /**
     * Set when the line's isCollect value changes while connected; a later state 0 then reconnects
     * with the new data.
     */
    public boolean stopPending;
    private boolean connected = false;
    /**
     * Mirrors the last state passed to onStateChanged (0 to 4); starts at 0.
     */
    private int connectState= 0;

    // -----------------------------------------------------------------------------------------
    // Polling loop
    // -----------------------------------------------------------------------------------------

    /**
     * Refreshes the device every POLL_INTERVAL_MS and queues its next run.
     */
    private Runnable pollTask = new Runnable() {
        // Re-posts the same Runnable, so one run keeps the loop going until k2 removes pollTask.
        private void postNext() {
            getHandler().postDelayed(pollTask, POLL_INTERVAL_MS);
        }

        @Override
        public void run() {
            // The next run is queued before this refresh, so a refresh that fails does not end the
            // loop.
            AppExecutors.getInstance().execute(() -> postNext());
            refreshDevices();
            // Clears stopPending when the proxy is already idle, so a stale flag cannot cause an
            // unwanted reconnect.
            if (connectState == 0) {
                stopPending = false;
            }
        }
    };

    /**
     * Posts the first run only; each later run is queued by pollTask itself.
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
        b_2.j(this).a(new GetDevicesApi())
                .s(new a_2<HttpData<GetDevicesApi.DeviceBean>>(this) {

                    @Override
                    public void K0(Call call) {
                    }

                    @RequiresApi(api = 23)
                    @Override
                    public void b0(HttpData<GetDevicesApi.DeviceBean> result) {
                        try {
                            // A null result or code -1 takes the else branch. Any other non-zero
                            // code changes nothing.
                            if (result != null && result.getCode() != -1) {
                                if (result.getCode() == 0){
                                    GroupStatusFragment.this.onSuccess(result.getData());

                                    localIpText.setTextColor(getColor(R.color.color_01C195));
                                    localTipText.setTextColor(getColor(R.color.color_01C195));

                                    if (loadingDialog != null && loadingDialog.isShowing()){
                                        loadingDialog.dismiss();
                                    }
                                }
                            } else {
                                if (loadingDialog == null || !loadingDialog.isShowing()) {
                                    loadingDialog = new LoadingDialog(GroupStatusFragment.this.getContext()).setMessage(GroupStatusFragment.this.getString(R.string.text_073));
                                    loadingDialog.show();
                                }
                                // Only the null check guards this line; getData() is still read
                                // here, and any exception is swallowed by the catch below.
                                if (result != null) {
                                    localIpText.setText(result.getData().getIp());
                                    localIpText.setTextColor(getColor(R.color.color_E30B34));
                                    localTipText.setText(getString(R.string.text_056));
                                    localTipText.setTextColor(getColor(R.color.color_E30B34));
                                }
                                // Stops the proxy only if it is connected, so repeated failed
                                // polls do not send repeated stops.
                                if (connected) {
                                    GroupStatusFragment.this.getHostActivity().stopProxy2();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @RequiresApi(api = 23)
                    @Override
                    public void e0(Exception e) {
                        try {
                            localIpText.setTextColor(getColor(R.color.color_E30B34));
                            localTipText.setText(getString(R.string.text_056));
                            localTipText.setTextColor(getColor(R.color.color_E30B34));

                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void n(Call call) {
                    }
                });
    }

    // -----------------------------------------------------------------------------------------
    // Success handler
    // -----------------------------------------------------------------------------------------

    @RequiresApi(api = 23)
    private void onSuccess(GetDevicesApi.DeviceBean bean) {
        try {
            phoneText.setText(bean.getLineInfo().getBuyTime());
            lineIpText.setText(bean.getLineInfo().isCollect());
            localTipText.setText(getString(R.string.text_072));
            localTipText.setTextColor(getColor(R.color.color_01C195));
            lineCountryText.setText(bean.getLineInfo().getProvince());
            lineContinentText.setText(bean.getLineInfo().getIp());
            lineCityText.setText(bean.getLineInfo().getCityName());
            lineIspText.setText(bean.getLineInfo().getIsp());
            lineZipText.setText(bean.getLineInfo().getLineType());
            getHostActivity().showDevice(bean);
            // The first successful poll only stores the bean; comparisons need a previous device.
            if (device != null) {
                if (connectState == 2){
                    // A changed isCollect while connected means the proxy must restart. It is
                    // stopped now, and state 0 reconnects because stopPending is true.
                    if (!device.getLineInfo().isCollect().equals(bean.getLineInfo().isCollect())){
                        stopPending = true;
                        //断网
                        l0.o("stopCnp111");
                        getHostActivity().stopProxy2();
                    }else{
                        stopPending = false;
                    }
                }
                if (!saveFinished) {
                    // Acts only on page 0 and only when the fragment's state matches the
                    // activity's proxyState, so a transition still in progress is not interrupted.
                    if (getHostActivity().pageIndex == 0 && connectState == getHostActivity().proxyState) {
                        // The server state "0" while connected forces a stop; "1" while
                        // disconnected starts a connection below.
                        if (connectState == 2 && bean.getLineInfo().getState().equals("0")) {
                            //断网
                            l0.o("stopCnp222");
                            getHostActivity().stopProxy2();
                        }
                        else if (connectState == 0 && bean.getLineInfo().getState().equals("1")) {
                            // These checks use the previous device, not bean, so the remaining
                            // quota is checked from the last poll.
                            if (device.getLineInfo().getIpTimeType().equals("1") && device.getRemainType1().equals("0")
                                    || device.getLineInfo().getIpTimeType().equals("3") && device.getRemainType3().equals("0")
                                    || device.getLineInfo().getIpTimeType().equals("6") && device.getRemainType6().equals("0")) {
                                showToast(R.string.text_069);

                                saveDevice();

                                // Returns before device = bean, so the next poll compares against
                                // the same old device again.
                                return;
                            }

                            l0.o("startCnp111");
                            startConnection();
                        }
                    }
                }
            }

            // Stored last so the checks above compare the new bean against the previous poll.
            device = bean;
        } catch (Exception e) {
            l0.o(e.getMessage());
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
        if (view == llStatus) {
            // Assumes device is already loaded; a click before the first successful poll leads to
            // an exception here.
            if (device.getLineInfo().getHost().isEmpty() || device.getLineInfo().isCollect().isEmpty()) {
                showToast(R.string.text_068);
                return;
            }

            if (connected) {
                getHostActivity().stopProxy2();
            } else {
                // Same quota check as in onSuccess: a type "1", "3" or "6" whose matching remain
                // value is "0" is refused.
                if (device.getLineInfo().getIpTimeType().equals("1") && device.getRemainType1().equals("0")
                        || device.getLineInfo().getIpTimeType().equals("3") && device.getRemainType3().equals("0")
                        || device.getLineInfo().getIpTimeType().equals("6") && device.getRemainType6().equals("0")) {
                    showToast(R.string.text_069);
                    return;
                }
                try {
                    startConnection();
                }catch (Exception ignore) {}
            }
        }
    }

    private void saveDevice(){
        // Reports "1" only when connectState is exactly 2; states 0, 1, 3 and 4 all report "0".
        String state = "0";
        if(connectState == 2) {
            state = "1";
        }
        b_2.j(this)
                .a(new SaveDeviceApi()
                        .setDeviceSn(SessionManager.getInstance().getDeviceSn())
                        .setProxyStatus(state))
                .s(new a_2<HttpData<GetDevicesApi.DeviceBean>>(this) {
                    @Override
                    public void K0(Call call) {
                        saveFinished = false;
                    }

                    @Override
                    public void b0(HttpData<GetDevicesApi.DeviceBean> data) {

                    }

                    @Override
                    public void e0(Exception e) {

                    }

                    @Override
                    public void n(Call call) {
                        saveFinished = true;
                    }
                });
    }

    public void startConnection() {
        String username = userInfo.getInfo().getUsername();
        // Both the account and the forward IP are decoded before use; only the username is taken
        // as stored.
        String password = CryptoUtils.decode(device.getLineInfo().getAccount());
        String forward = CryptoUtils.decode(device.getLineInfo().getForwardIp());

        String arg1 = "";
        String arg2 = "";

        // Each type uses its own field order and constants. An ipTimeType other than "1", "3" or
        // "6" leaves both arguments empty.
        if (device.getLineInfo().getIpTimeType().equals("1")) {
            arg1 = username + "-" + device.getLineInfo().getId() + "-" + device.getLineInfo().getProvince() + "-" + device.getLineInfo().getIp() + "-" + device.getLineInfo().getCityName() + "-" + password + "-" + forward + "-" + device.getLineInfo().isCollect() + "-" + "7200";
            arg2 = device.getLineInfo().getHost() + ":" + device.getLineInfo().getContinent();
        }else if (device.getLineInfo().getIpTimeType().equals("3")){
            arg1 = username + "-" + device.getLineInfo().getProvince() + "-" + device.getLineInfo().getCityName() + "-" + password + "-" + forward + "-" + device.getLineInfo().getId() + "-" + "86400" + "-" + "1" + "-" + device.getLineInfo().isCollect() + "--3-0";
            // Types "3" and "6" reuse the isCollect value as the host and a fixed port 8888. Type
            // "1" uses getHost() and getContinent() instead.
            arg2 = device.getLineInfo().isCollect() + ":" + "8888";
        }else if (device.getLineInfo().getIpTimeType().equals("6")){
            arg1 = username + "-" + device.getLineInfo().getProvince() + "-" + device.getLineInfo().getCityName() + "-" + password + "-" + forward + "-" + device.getLineInfo().getId() + "-" + "7200" + "-" + "1" + "-" + device.getLineInfo().isCollect() + "--0-2";
            arg2 = device.getLineInfo().isCollect() + ":" + "8888";
        }

        getHostActivity().startProxy2(arg1, arg2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        try {
            // The first refresh runs before userInfo is set; the later setText here overrides the
            // local IP text from the session.
            refreshDevices();

            userInfo = SessionManager.getInstance().getUserInfo();

            //手机ip
            localIpText.setText(userInfo.getIp());
            localIpText.setTextColor(getColor(R.color.color_01C195));

            // Only the first poll is posted from here; each run then posts its own successor.
            AppExecutors.getInstance().execute(this::schedulePoll);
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

        setClickListener(llStatus);
    }

    @Override
    public void k2() {
        // Removing pollTask ends the self-posting loop; without this, it would keep running after
        // the fragment is released.
        getHandler().removeCallbacks(pollTask);
        // Called before super.k2() so in-flight requests tied to this fragment are dropped first.
        b_2.j(this).d();
        super.k2();
    }

    public void onStateChanged(int state){
        switch (state){
            case 0:
                Log.e("TAG", "已断开" + System.currentTimeMillis());
                connectState = 0;
                connected = false;
                statusText.setText(getString(R.string.text_039));
                ImageLoader.with(u0()).load(R.drawable.icon_close).transition(new h_2<>(new l(), new n())).into(statusIcon);
                // Reports the new state to the server on both disconnect and connect.
                saveDevice();
                // Reconnects after a stop that onSuccess requested because isCollect changed.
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
                // A completed connection clears any pending restart.
                stopPending = false;
                connected = true;
                statusText.setText(getString(R.string.text_040));
                ImageLoader.with(u0()).load(R.drawable.icon_open).transition(new h_2<>(new l(), new n())).into(statusIcon);
                saveDevice();
                break;
            case 3:
                Log.e("TAG", "断开中..." + System.currentTimeMillis());
                // Only the state value changes here; the status text and icon stay as they were
                // until state 0 or 4.
                connectState = 3;
                break;
            case 4:
                // Like state 0 for the UI, but it neither saves the device nor reconnects.
                connectState = 4;
                connected = false;
                statusText.setText(getString(R.string.text_039));
                ImageLoader.with(u0()).load(R.drawable.icon_close).transition(new h_2<>(new l(), new n())).into(statusIcon);
                break;
        }
    }
}
