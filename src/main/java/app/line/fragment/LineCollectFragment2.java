/*
 * Shows the saved history lines of one type from the history store owned by the parent
 * LineListHistoryFragment, and lets the user connect through a line or flip its collected mark.
 * initView() binds the views. initData() then builds the adapter and runs loadLocalLines(), which
 * prunes rows more than a day old, copies the rest, marks each row collected when a collect with
 * the same IP is stored, and hands the list to the adapter. searchLines() applies one filter field
 * instead. Toggling a collect edits the store, sets the shared "collect_change" MMKV flag and
 * posts the new state to the server.
 */
package app.line.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.action.StatusAction;
import com.ixmetro.socket.app.AppActivity;
import app.base.BaseFragment;
import app.common.DateUtils;
import app.common.LineReportUtil;
import app.ui.adapter.LineHistoryAdapter;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.CollectApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.LineCollectInfoModel;
import com.ixmetro.socket.http.model.LineHistoryInfoModel;
import com.ixmetro.socket.ui.activity.HomeActivity;
import com.ixmetro.socket.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import okhttp3.Call;

public final class LineCollectFragment2 extends BaseFragment<AppActivity> implements StatusAction,
        OnRefreshListener {

    private static final String TYPE_KEY = "Type";
    /**
     * Line type. "1" queries history under key "1", "2" under "3", and any other value under "6".
     * Every query and the item-click check call type.equals(), so initData() must set it first.
     */
    private String type;

    private RecyclerView recyclerView;

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;

    private LinearLayout emptyLayout;

    private TextView statusText;

    private LineHistoryAdapter adapter;

    /**
     * Holds the last list loaded or searched. loadLocalLines() gives the adapter Gson copies of
     * these rows, while searchLines() marks and hands over these same objects.
     */
    public List<LineHistoryInfoModel> lineList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_line_collect;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_line);
        statusLayout = findViewById(R.id.sl_status);
        refreshLayout = findViewById(R.id.sl_refresh);
        emptyLayout = findViewById(R.id.ll_empty);

        statusText = findViewById(R.id.iv_status_text);
        statusText.setText(getString(R.string.text_088));

        // 刷新布局
        refreshLayout.setOnRefreshListener(this);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData() {
        type = getString(TYPE_KEY);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the type and a HistoryCallback wrapping this fragment, and row taps go
        // to onItemClick().
        adapter = new LineHistoryAdapter(getContext(),type,new HistoryCallback(this));
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);

        // Must run after the adapter exists, because markCollected() ends in adapter.setData(). It
        // also needs the parent's history store.
        loadLocalLines();

    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Taps on rows whose in-use flag is false do nothing. For an in-use row, a toast blocks the
     * connect when type "1" has an IP count of 0 or type "2" has a daily count of 0. Any other
     * type, or a missing count model, goes straight to connectProxy() with the row serialized as
     * JSON.
     */
    private void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (adapter.getItem(position).getLineUse()) {
            if (((HomeActivity) getAttachActivity()).getIpNumModel()!=null&&((type.equals("1")&&((HomeActivity) getAttachActivity()).getIpNumModel().getIpNum()==0)||(type.equals("2")&&((HomeActivity) getAttachActivity()).getIpNumModel().getIpDayNum()==0))){
                toast(R.string.text_083);
                return;
            }
            ((HomeActivity) getAttachActivity()).connectProxy(GsonUtils.toJson(adapter.getItem(position)),type);

        }
    }

    /**
     * The type travels in the arguments bundle under TYPE_KEY and is read back in initData(). It must be
     * "1", "2" or another value that falls through to key "6".
     */
    public static LineCollectFragment2 newInstance(String type) {
        LineCollectFragment2 collectFragment = new LineCollectFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        collectFragment.setArguments(bundle);
        return collectFragment;
    }

    /**
     * 查询
     */
    public void searchLines(String country, String city, String ip, String isp, String zip, String state) {
        // Only the first non-empty field is used, in the order country, city, zip, ip, isp, state.
        // For example, city "a" with ip "b" queries by city alone. With every field empty, the
        // full history is queried. Each field that is reached must be non-null.
        if (!country.isEmpty()) { // 国家地区
            lineList = ((LineListHistoryFragment)getParentFragment()).getHistoryDb().queryHistoryByCountry(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),country);
        } else if (!city.isEmpty()) { // 城市
            lineList = ((LineListHistoryFragment)getParentFragment()).getHistoryDb().queryHistoryByCity(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),city);
        } else if (!zip.isEmpty()) { // 邮编
            lineList = ((LineListHistoryFragment)getParentFragment()).getHistoryDb().queryHistoryByZip(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),zip);
        } else if (!ip.isEmpty()) { // ip
            lineList = ((LineListHistoryFragment)getParentFragment()).getHistoryDb().queryHistoryByIp(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),ip);
        } else if (!isp.isEmpty()) { // ISP
            lineList = ((LineListHistoryFragment)getParentFragment()).getHistoryDb().queryHistoryByIsp(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),isp);
        } else if (!state.isEmpty()) { // 州
            lineList = ((LineListHistoryFragment)getParentFragment()).getHistoryDb().queryHistoryByState(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),state);
        } else {
            lineList = ((LineListHistoryFragment)getParentFragment()).getHistoryDb().queryHistory(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"));
        }

        // Unlike loadLocalLines(), this path neither prunes expired rows nor copies them.
        emptyLayout.setVisibility((lineList.size() == 0)?View.VISIBLE:View.GONE);

        markCollected(lineList);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((LineListHistoryFragment) getParentFragment()).reloadHistory();
    }

    /**
     * 加载本地数据
     */
    public void loadLocalLines() {
        refreshLayout.finishRefresh();

        lineList = ((LineListHistoryFragment)getParentFragment()).getHistoryDb().queryHistory(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"));

        List<LineHistoryInfoModel> lineList1 = new ArrayList<>();
        for (int i = 0; i < lineList.size(); i++) {
            // Times are in seconds. buyTime goes through DateUtils.parseTime() and expireTime
            // through Integer.parseInt(), and the row is deleted once now passes either value plus
            // 86400. For example, an expireTime of 1000 is kept up to a now of 87400 and deleted
            // after that. An empty field skips its check.
            LineHistoryInfoModel temp = lineList.get(i);
            // 超过一天的线路从本地删除
            if ((!temp.getBuyTime().isEmpty() && (System.currentTimeMillis() / 1000) > (DateUtils.parseTime(temp.getBuyTime()) + 24 * 3600)) || (!temp.getExpireTime().isEmpty() && (System.currentTimeMillis() / 1000) > (Integer.parseInt(temp.getExpireTime()) + 24 * 60 * 60))) {
                ((LineListHistoryFragment)getParentFragment()).getHistoryDb().deleteHistory(temp);
                // A deleted row is neither shown nor marked.
                continue;
            }
            // The JSON round trip makes a separate object, so markCollected() sets flags on copies
            // and leaves lineList unchanged.
            lineList1.add(GsonUtils.fromJson(GsonUtils.toJson(temp),LineHistoryInfoModel.class));
        }
        emptyLayout.setVisibility((lineList1.size() == 0)?View.VISIBLE:View.GONE);

        markCollected(lineList1);
    }

    /**
     * Runs one queryCollects() per row, keyed by IP, and sets the collect flag when any collect
     * exists for that IP. The list then replaces the adapter's data.
     */
    private void markCollected(List<LineHistoryInfoModel> list) {
        for (int i = 0; i < list.size(); i++) {
            List<LineCollectInfoModel> collects = ((LineListHistoryFragment) getParentFragment()).getHistoryDb().queryCollects(list.get(i).getIp());
            list.get(i).setCollect(!collects.isEmpty());
        }
        adapter.setData(list);
    }

    /**
     * Deletes the first stored collect for the model's IP. If none exists, get(0) throws and the
     * empty catch moves on. The flag is then flipped, the row is rewritten at the same position,
     * and the state read back from the adapter is sent to the server.
     */
    private void toggleCollect(LineHistoryInfoModel model, int position) {
        // This flag tells the list fragment to re-fetch collects on its next onResume().
        MMKV.defaultMMKV().encode("collect_change", true);
        try {
            ((LineListHistoryFragment) getParentFragment()).getHistoryDb().deleteCollect(((LineListHistoryFragment) getParentFragment()).getHistoryDb().queryCollects(model.getIp()).get(0));
        }catch (Exception e) {
        }
        model.setCollect(!model.isCollect());
        adapter.setItem(position, model);
        syncCollect(model, adapter.getItem(position).isCollect());
    }

    /**
     * Converts the line into a collect model by a JSON round trip and builds the body from the
     * collect state and the parent's user info. The callbacks are empty, so the result changes
     * nothing locally.
     */
    private void syncCollect(LineHistoryInfoModel model, boolean collected) {
        MMKV.defaultMMKV().encode("collect_change", true);
        LineCollectInfoModel collectInfo = GsonUtils.fromJson(GsonUtils.toJson(model), LineCollectInfoModel.class);
        String json = LineReportUtil.buildLineCollectJson(collectInfo, collected, ((LineListHistoryFragment) getParentFragment()).getUserInfo());
        EasyHttp.post(getAttachActivity()).api(new CollectApi().setData(json))
                .request(new HttpCallback<HttpData<String>>(getAttachActivity()) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each onResume() also prunes expired rows again.
        loadLocalLines();
    }

    /**
     * Forwards to toggleCollect() with the row and its adapter position.
     */
    public void onCollectToggle(LineHistoryInfoModel model, int position) {
        toggleCollect(model, position);
    }
}
