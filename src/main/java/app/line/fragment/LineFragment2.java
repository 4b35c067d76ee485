/*
 * Shows the chosen proxy line and its connection state, and turns a tap on the status area into a
 * connect or disconnect request to the host activity. initData loads user info, fetches IP counts
 * and purchase links, and starts a ten-second count refresh that alternates between the thread
 * pool and the main handler. A line picked in the list activity arrives through LineSelectHandler
 * into onLineSelected, and updateLine masks and shows it. If a different line is picked while
 * connected, updateLine stops the proxy and sets reconnectPending, so the next status 0 in
 * updateStatus calls connect for the new line after 500 ms.
 */
package app.line.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;

import com.ixmetro.socket.aop.SingleClick;
import app.base.BaseFragment;
import app.common.CollectStore;
import app.common.CryptoUtils;
import app.common.DateUtils;
import com.ixmetro.socket.DeviceIdProvider;
import app.manager.UserManager;
import com.ixmetro.socket.http.glide.GlideApp;
import app.thread.ThreadPoolManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.GetConfigApi;
import com.ixmetro.socket.http.api.GetIpApi;
import com.ixmetro.socket.http.api.HistoryApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.IpConfigModel;
import com.ixmetro.socket.http.model.IpNumModel;
import com.ixmetro.socket.http.model.LineHistoryInfoModel;
import com.ixmetro.socket.http.model.LineModel;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.ui.activity.BrowserActivity;
import com.ixmetro.socket.ui.activity.HomeActivity;
import com.ixmetro.socket.ui.activity.LineListActivity;
import com.tencent.mmkv.MMKV;

import okhttp3.Call;

public final class LineFragment2 extends BaseFragment<HomeActivity> {

    /**
     * Static, so it is shared by all instances, and each initData replaces it; saveHistory uses it
     * to skip IPs already stored and to insert new entries.
     */
    public static CollectStore historyStore;

    private LinearLayout lineListLayout;
    private TextView statusText;
    private View topBorderView;
    private View bottomBorderView;
    private TextView lineIpText;
    private TextView lineCountryText;
    private TextView lineContinentText;
    private TextView lineCityText;
    private TextView lineIspText;
    private TextView lineZipText;
    private LinearLayout statusLayout;
    private ImageView statusImage;
    private TextView tipText1;
    private TextView tipText2;
    private TextView tipText3;
    private TextView payText1;
    private TextView payText2;
    private TextView payText3;

    /**
     * Read once in initData; connect and saveHistory take the username and the proxy domains and
     * ports from it.
     */
    private UserInfoModel userInfo;
    /**
     * Null until the first line is selected; onClick checks for null before it allows a connect.
     */
    private LineModel currentLine;

    // ip数量
    private IpNumModel ipNum;
    // 购买页面链接
    private IpConfigModel ipConfig;

    /**
     * Picks which IP count onClick checks before connecting: "1" general, "2" daily, "3" static;
     * "0" and any other value connect without a check.
     */
    private String timeType = "0";

    public static LineFragment2 newInstance() {
        return new LineFragment2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_s5;
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // Any exception in this block is caught and ignored, so the steps after the failing one do
        // not run.
        try {
            // Created before the requests below so that saveHistory can use it once a line is
            // connected.
            historyStore = new CollectStore(getContext());

            userInfo = UserManager.getInstance().getUserInfo();

            // Both requests run asynchronously, so ipNum and ipConfig stay null until their
            // responses arrive.
            loadIpNum();

            loadIpConfig();

            //每隔十秒刷新ip数量
            ThreadPoolManager.getInstance().execute(this::scheduleIpRefresh);
        } catch (Exception e) {

        }
    }


    @Override
    public void initView() {

        lineListLayout = findViewById(R.id.ll_line_list);
        statusText = findViewById(R.id.tv_status);
        topBorderView = findViewById(R.id.view1);
        bottomBorderView = findViewById(R.id.view2);

        lineIpText = findViewById(R.id.tv_line_ip);
        lineCountryText = findViewById(R.id.tv_line_country);
        lineContinentText = findViewById(R.id.tv_line_zhou);
        lineCityText = findViewById(R.id.tv_line_city);
        lineIspText = findViewById(R.id.tv_line_isp);
        lineZipText = findViewById(R.id.tv_line_zip);

        statusLayout = findViewById(R.id.ll_status);
        statusImage = findViewById(R.id.iv_status);

        tipText1 = findViewById(R.id.tv_tips1);
        tipText2 = findViewById(R.id.tv_tips2);
        tipText3 = findViewById(R.id.tv_tips3);

        payText1 = findViewById(R.id.tv_to_pay1);
        payText2 = findViewById(R.id.tv_to_pay2);
        payText3 = findViewById(R.id.tv_to_pay3);

        ((GradientDrawable) topBorderView.getBackground()).setStroke(5, getColor(R.color.color_ECF1F5), 10, 10);
        ((GradientDrawable) bottomBorderView.getBackground()).setStroke(5, getColor(R.color.color_ECF1F5), 10, 10);

        // The two border views above get dashed 5px strokes (10 on, 10 off), which requires their
        // backgrounds to be GradientDrawable. Only these five views are told apart in onClick.
        setOnClickListener(lineListLayout, statusLayout, payText1, payText2, payText3);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onLineSelected(String lineJson, String timeType) {
        //把传过来的Json转换成LineModel
        this.timeType = timeType;
        // time_type is then copied from ipTimeType, because connect chooses its parameter format
        // from time_type ("1", "3" or "6").
        LineModel lineModel = GsonUtils.fromJson(lineJson, LineModel.class);
        //根据线路类型初始化配置参数的数据
        lineModel.setTime_type(lineModel.getIpTimeType());

        updateLine(lineModel);
    }

    // 记录最新一次连接线路的状态，初始化为断开
    private int connectState = 0;
    /**
     * True only between status 2 and status 0 or 4; onClick uses it to decide between stop and
     * connect.
     */
    private boolean connected = false;
    /**
     * Set by updateLine when a new line is picked while connected, and cleared on status 2, so
     * only the disconnect caused by a line switch reconnects.
     */
    public boolean reconnectPending;

    /**
     * Codes: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting, 4 disconnected without
     * reconnect or IP masking. Any other code changes nothing.
     */
    public void updateStatus(int status) {

        switch (status){
            case 0:
                Log.e("TAG","已断开"+System.currentTimeMillis());
                connectState = 0;
                connected = false;
                statusText.setText(getString(R.string.text_039));
                GlideApp.with(getContext())
                        .load(R.drawable.icon_close)
                        .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
                        .into(statusImage);

                // After a line switch, updateLine has already stopped the proxy; this disconnect
                // then reconnects to the new currentLine half a second later.
                if(reconnectPending){
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    },500);
                }

                // With no line selected there is no IP to mask, so the method returns early.
                if (currentLine == null){
                    return;
                }
                char[] ipChars = currentLine.getIp().toCharArray();
                StringBuilder sb = new StringBuilder();
                int separators = 0;
                for (int i = 0; i < ipChars.length; i++) {
                    boolean isNumber = ipChars[i] >= '0' && ipChars[i] <= '9';
                    if (!isNumber) {
                        separators++;
                    }
                    sb.append(separators > 1 && isNumber ? '*' : ipChars[i]);
                }
                lineIpText.setText(sb);
                break;
            case 1:
                Log.e("TAG","连接中..."+System.currentTimeMillis());
                connectState = 1;
                statusText.setText(getString(R.string.text_058));

                break;
            case 2:
                Log.e("TAG","已连接"+System.currentTimeMillis());
                connectState = 2;

                // Clearing the flag here makes a later disconnect stay disconnected.
                reconnectPending = false;
                connected = true;
                statusText.setText(getString(R.string.text_040));
                GlideApp.with(getContext())
                        .load(R.drawable.icon_open)
                        .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
                        .into(statusImage);

                // While connected the full IP is shown; the masked form returns on status 0.
                lineIpText.setText(currentLine.getIp());
                break;
            case 3:
                Log.e("TAG","断开中..."+System.currentTimeMillis());
                connectState = 3;
                break;
            case 4:
                connectState = 4;
                connected = false;
                statusText.setText(getString(R.string.text_039));
                GlideApp.with(getContext())
                        .load(R.drawable.icon_close)
                        .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
                        .into(statusImage);
                break;
        }
    }

    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        // A tap on the status area toggles the connection: stop when connected, otherwise validate
        // and then connect.
        if(view == statusLayout){

            //第一时间检测节点信息，不行直接弹toast返回
            if(currentLine == null){
                toast(R.string.text_081);
                return;
            }

            if(currentLine.getIp().isEmpty()){
                toast(R.string.text_083);
                return;
            }

            if(connected){
                getAttachActivity().stopProxy();
            }else{
                // A count of zero for the selected type blocks the connect with a toast.
                switch (timeType){
                    case "1":
                        // ipNum is null until the first GetIpApi response; an early tap skips the
                        // check, as the collect list does.
                        if (ipNum != null && ipNum.getIpNum() == 0) {
                            toast(R.string.text_083);
                            return;
                        }
                        break;
                    case "2":
                        if (ipNum != null && ipNum.getIpDayNum() == 0) {
                            toast(R.string.text_083);
                            return;
                        }
                        break;
                    case "3":
                        if (ipNum != null && ipNum.getStaticIpNums() == 0) {
                            toast(R.string.text_083);
                            return;
                        }
                        break;
                }

                connect();
            }

        }else if(view == payText1){
            // The three purchase links come from ipConfig as loaded by loadIpConfig.
            BrowserActivity.start(getContext(), getString(R.string.text_025), ipConfig.getWebPayPopular());
        }else if(view == payText2){
            BrowserActivity.start(getContext(), getString(R.string.text_025), ipConfig.getWebPayLong());
        }else if(view == payText3){
            BrowserActivity.start(getContext(), getString(R.string.text_025), ipConfig.getWebPayStatic());
        }else if(view == lineListLayout){
            // The chosen line comes back through LineSelectHandler, which holds this fragment and
            // calls onLineSelected.
            LineListActivity.startForResult(getAttachActivity(),new LineSelectHandler(this));
        }
    }

    //记录连接的历史线路
    private void saveHistory(){

        // An IP already in the store is neither stored again nor uploaded, and the change flag
        // below is not set.
        if (!historyStore.query(currentLine.getIp()).isEmpty()){
            return;
        }

        // 发送标记,线路有更新
        MMKV.defaultMMKV().encode("history_change", true);

        // 把当前线路IP数据转成JSON字符串
        String line = "{\"buy_time\":\"" + DateUtils.formatTime(System.currentTimeMillis()) + "\"" +
                ", \"city\":\"" + currentLine.getCity() + "\""+
                ", \"continent\":\"" + currentLine.getContinent() + "\""+
                ", \"country\":\"" + currentLine.getCountry() + "\""+
                ", \"ip\":\"" + currentLine.getIp() + "\""+
                ", \"ip_time_type\":\"" + currentLine.getIpTimeType() + "\""+
                ", \"isp\":\"" + currentLine.getIsp() + "\""+
                ", \"mark\":\"" + currentLine.getMark() + "\""+
                ", \"postal\":\"" + currentLine.getPostal() + "\""+
                ", \"region\":\"" + currentLine.getRegion() + "\""+
                ", \"server\":\"" + currentLine.getServer() + "\""+
                ", \"sn\":\"" + currentLine.getSn() + "\""+
                ", \"state\":\"" + currentLine.getState() + "\"}";

        // The upload is a one-element array: the line JSON above, passed through
        // CryptoUtils.encode, plus port, times in whole seconds and a session made from the MD5 of
        // username plus IP.
        String data = "[{\"ip\":\"" + currentLine.getIp() + "\"" +
                ", \"create_time\":\"" + System.currentTimeMillis() / 1000 + "\"" +
                ", \"line\":\"" + CryptoUtils.encode(line) + "\"" +
                ", \"port\":\"" + currentLine.getPort() + "\"" +
                ", \"session\":\"" + CryptoUtils.md5(userInfo.getInfo().getUsername() + currentLine.getIp()) + "\"" +
                ", \"update_time\":\"" + System.currentTimeMillis() / 1000 + "\"" +
                "}]";

        // The same line JSON is parsed into the local record, with expireTime set to the current
        // time in seconds and marked as in use.
        LineHistoryInfoModel lineHistoryInfo = GsonUtils.fromJson(line, LineHistoryInfoModel.class);
        lineHistoryInfo.setExpireTime(System.currentTimeMillis() / 1000+"");
        lineHistoryInfo.setUsername(userInfo.getInfo().getUsername());
        lineHistoryInfo.setLineUse(true);
        historyStore.insert(lineHistoryInfo);

        // Type "2" upload; every callback is empty, so its result is ignored and the local record
        // stays inserted either way.
        EasyHttp.post(getAttachActivity()).api(new HistoryApi().setData(data).setType("2")).request(new HttpCallback<HttpData<String>>(getAttachActivity()) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpData<String> data) {

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing the pending refresh and cancelling requests tied to this fragment keeps
        // callbacks from touching views after destruction.
        getHandler().removeCallbacks(refreshRunnable);
        EasyHttp.cancel(this);
        super.onDestroy();
    }

    /**
     * Runs on a pool thread; the actual refresh runs on the fragment's handler ten seconds later.
     */
    private void scheduleIpRefresh() {
        //十秒定时同步ip数量请求一次
        getHandler().postDelayed(refreshRunnable,10 *1000);
    }

    /**
     * Each run first queues the next one through the pool and then requests counts, giving about
     * one request every ten seconds until the lifecycle check ends the loop.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The pool may post this again after onDestroy cleared the handler; that run ends the loop.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            ThreadPoolManager.getInstance().execute(()->{
                scheduleIpRefresh();
            });
            loadIpNum();
        }
    };

    /**
     * Stores the counts for the connect checks in onClick, passes them to the host activity and
     * shows them in the three tip labels.
     */
    private void loadIpNum() {
        EasyHttp.post(this).api(new GetIpApi()).request(new HttpCallback<HttpData<IpNumModel>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpData<IpNumModel> data) {
                // A refusal without data (no counts) changes nothing; the views are updated
                // directly from data.getRetData().
                if (data != null && data.getRetData() != null) {
                    ipNum = data.getRetData();

                    getAttachActivity().setIpNumModel(ipNum);

                    // A count of 5 appears as "5IPs".
                    tipText1.setText(data.getRetData().getIpNum()+"IPs");
                    tipText2.setText(data.getRetData().getIpDayNum()+"IPs");
                    tipText3.setText(data.getRetData().getStaticIpNums()+"IPs");
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateLine(LineModel lineModel){
        try {
            char[] ipChars = lineModel.getIp().toCharArray();
            StringBuilder sb = new StringBuilder();
            int separators = 0;
            for (int i = 0; i < ipChars.length; i++) {
                boolean isNumber = ipChars[i] >= '0' && ipChars[i] <= '9';
                if (!isNumber) {
                    separators++;
                }
                sb.append(separators > 1 && isNumber ? '*' : ipChars[i]);
            }
            lineIpText.setText(sb);

            lineCountryText.setText(lineModel.getCountry());
            lineContinentText.setText(lineModel.getState());
            lineCityText.setText(lineModel.getCity());
            lineIspText.setText(lineModel.getIsp());
            lineZipText.setText(lineModel.getPostal());

            // Only a connected line (state 2) with a different IP is stopped for reconnection;
            // picking the same IP clears any pending reconnect.
            if(currentLine != null && connectState == 2){
                if(!currentLine.getIp().equals(lineModel.getIp())){
                    reconnectPending = true;
                    getAttachActivity().stopProxy();

                }else{
                    reconnectPending = false;
                }
            }
            // If anything above throws, the catch only logs it and currentLine keeps the previous
            // line.
            currentLine = lineModel;

        } catch (Exception e){
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 请求配置数据
     */
    private void loadIpConfig() {
        // ipConfig is replaced with whatever getRetData returns, including null.
        EasyHttp.post(this).api(new GetConfigApi()).request(new HttpCallback<HttpData<IpConfigModel>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpData<IpConfigModel> data) {
                // On failure the callbacks do nothing, so the pay links keep their earlier value.
                if (data != null) {
                    ipConfig = data.getRetData();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    //连接线路
    public void connect() {

        //拼接连接代理参数
        String username = userInfo.getInfo().getUsername();
        // Password and forward target are decoded from the line's sn and server fields.
        String password = CryptoUtils.decode(currentLine.getSn());
        String forward = CryptoUtils.decode(currentLine.getServer());

        // The session hashes IP, username, current milliseconds and device id, so each connect
        // produces a new session.
        StringBuilder sessionSeed = new StringBuilder();
        sessionSeed.append(currentLine.getIp());
        sessionSeed.append(username);
        sessionSeed.append(System.currentTimeMillis());
        String deviceId = new DeviceIdProvider(getContext()).getId();
        sessionSeed.append(deviceId);
        String session = CryptoUtils.md5(sessionSeed.toString());

        // Left empty for any type other than 1, 3 or 6, so startProxy then gets empty params and
        // address.
        String params = "";
        String serverAddress = "";

        // Type "1" goes through a regional domain chosen by continent: Europe and Asia have their
        // own domains, and every other continent uses the na domain, all on popular_port.
        if(currentLine.getTime_type().equals("1")){
            String domain = null;
            if(currentLine.getContinent().equals("Europe")){
                domain = userInfo.getInfo().getEu_proxy_domain();
            }else if(currentLine.getContinent().equals("Asia")){
                domain = userInfo.getInfo().getAs_proxy_domain();
            }else{
                domain = userInfo.getInfo().getNa_proxy_domain();
            }

            // Dash-joined fields ending with the line IP and the fixed values 7200, 3 and 1.
            params = username+"-"+session+"-"+currentLine.getCountry() + "-" +currentLine.getState() + "-" + currentLine.getCity() +"-"+ password+"-"+forward+"-"+currentLine.getIp()+"-7200-3-1";
            serverAddress = domain+":"+userInfo.getInfo().getPopular_port();
        }else if(currentLine.getTime_type().equals("3")){
            // Type "3" connects directly to the line IP on long_port, with 86400 among the fixed
            // values.
            params = username + "-" + currentLine.getCountry() + "-" + currentLine.getCity() + "-" + password + "-" +forward + "-" + session + "-86400-1-"+ currentLine.getIp()+"--4-0";
            serverAddress = currentLine.getIp()+":"+userInfo.getInfo().getLong_port();
        }else if(currentLine.getTime_type().equals("6")){
            // Type "6" connects to the line IP on static_port, with 7200 among the fixed values.
            params = username + "-" + currentLine.getCountry() + "-" + currentLine.getCity() + "-" + password + "-" +forward + "-" + session + "-7200-1-"+ currentLine.getIp()+"--0-2";
            serverAddress = currentLine.getIp()+":"+userInfo.getInfo().getStatic_port();
        }

        // History is saved right after the start request, whether or not the connection later
        // succeeds.
        getAttachActivity().startProxy(params,serverAddress);

        //存入最近连接线路
        saveHistory();
    }
}
