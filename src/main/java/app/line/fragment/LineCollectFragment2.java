package app.line.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k0;
import b.b.p0;

import c.c.a.c.f0;
import c.j.a.a.b.a.f_2;
import c.j.a.a.b.d.g_2;

import app.action.StatusAction;
import app.base.BaseActivity;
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

import okhttp3.Call;

public final class LineCollectFragment2 extends BaseFragment<BaseActivity> implements StatusAction,
        g_2 {

    private static final String TYPE_KEY = "Type";
    private String type;

    private RecyclerView recyclerView;

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;

    private LinearLayout emptyLayout;

    private TextView statusText;

    private LineHistoryAdapter adapter;

    public List<LineHistoryInfoModel> lineList = new ArrayList<>();

    @Override
    public int g4() {
        return R.layout.fragment_line_collect;
    }

    @Override
    public void i4() {
        recyclerView = findViewById(R.id.rv_line);
        statusLayout = findViewById(R.id.sl_status);
        refreshLayout = findViewById(R.id.sl_refresh);
        emptyLayout = findViewById(R.id.ll_empty);

        statusText = findViewById(R.id.iv_status_text);
        statusText.setText(getString(R.string.text_088));

        // 刷新布局
        refreshLayout.J(this);
    }
    @p0(api = Build.VERSION_CODES.M)
    @Override
    public void h4() {
        type = w0(TYPE_KEY);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LineHistoryAdapter(getContext(),type,new HistoryCallback(this));
        adapter.V((recyclerView, itemView, position) -> onItemClick(recyclerView, itemView, position));
        recyclerView.setAdapter(adapter);

        loadLocalLines();

    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Rows whose getLineUse() is false ignore clicks.
     */
    private void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (adapter.getItem(position).getLineUse()) {
            // Connecting is refused when the count for this tab's type is zero. If getIpNumModel()
            // is null the check is skipped and the connect goes ahead.
            if (((HomeActivity) f4()).getIpNumModel()!=null&&((type.equals("1")&&((HomeActivity) f4()).getIpNumModel().getGroupNum()==0)||(type.equals("2")&&((HomeActivity) f4()).getIpNumModel().getS5Num()==0))){
                J(R.string.text_083);
                return;
            }
            ((HomeActivity) f4()).connectProxy(f0.v(adapter.getItem(position)),type);

        }
    }

    /**
     * The type travels in the arguments bundle under TYPE_KEY and is read back in h4(). It must be
     * "1", "2" or another value that falls through to key "6".
     */
    public static LineCollectFragment2 newInstance(String type) {
        LineCollectFragment2 collectFragment = new LineCollectFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        collectFragment.z3(bundle);
        return collectFragment;
    }

    /**
     * 查询
     */
    public void searchLines(String country, String city, String state, String ip, String isp, String zip) {
        // Only the first non-empty criterion is used, in the order country, city, zip, ip, isp,
        // state. All empty lists the whole history for this type.
        if (!country.isEmpty()) { // 国家地区
            lineList = ((LineListHistoryFragment)l1()).getHistoryDb().queryHistoryByCountry(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),country);
        } else if (!city.isEmpty()) { // 城市
            lineList = ((LineListHistoryFragment)l1()).getHistoryDb().queryHistoryByCity(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),city);
        } else if (!zip.isEmpty()) { // 邮编
            lineList = ((LineListHistoryFragment)l1()).getHistoryDb().queryHistoryByZip(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),zip);
        } else if (!ip.isEmpty()) { // ip
            lineList = ((LineListHistoryFragment)l1()).getHistoryDb().queryHistoryByIp(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),ip);
        } else if (!isp.isEmpty()) { // ISP
            lineList = ((LineListHistoryFragment)l1()).getHistoryDb().queryHistoryByIsp(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),isp);
        } else if (!state.isEmpty()) { // 州
            lineList = ((LineListHistoryFragment)l1()).getHistoryDb().queryHistoryByState(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"),state);
        } else {
            lineList = ((LineListHistoryFragment)l1()).getHistoryDb().queryHistory(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"));
        }

        // The empty view reflects the query result before collect flags are applied. Flagging only
        // changes rows, it never removes them.
        emptyLayout.setVisibility((lineList.size() == 0)?View.VISIBLE:View.GONE);

        markCollected(lineList);
    }

    @Override
    public void T(@k0 @h.d.a.e_2 f_2 refreshLayout) {
        ((LineListHistoryFragment) l1()).reloadHistory();
    }

    /**
     * 加载本地数据
     */
    public void loadLocalLines() {
        refreshLayout.u();

        // Tab type maps to the store's query key: "1" stays "1", "2" becomes "3", and any other
        // type becomes "6".
        lineList = ((LineListHistoryFragment)l1()).getHistoryDb().queryHistory(type.equals("1") ? "1" : (type.equals("2") ? "3" : "6"));

        List<LineHistoryInfoModel> lineList1 = new ArrayList<>();
        for (int i = 0; i < lineList.size(); i++) {
            // Rows whose buy time is more than a day old (24 * 3600 = 86400 s) are removed. So are
            // rows whose expire time is more than a day past. Both are compared in seconds, e.g.
            // expireTime "1000" is dropped once now exceeds 87400. An empty time string skips that
            // half of the test.
            LineHistoryInfoModel temp = lineList.get(i);
            // 超过一天的线路从本地删除
            if ((!temp.getBuyTime().isEmpty() && (System.currentTimeMillis() / 1000) > (DateUtils.parseTime(temp.getBuyTime()) + 24 * 3600)) || (!temp.getExpireTime().isEmpty() && (System.currentTimeMillis() / 1000) > (Integer.parseInt(temp.getExpireTime()) + 24 * 60 * 60))) {
                ((LineListHistoryFragment)l1()).getHistoryDb().deleteHistory(temp);
                // Deleted rows are also left out of lineList1, so the adapter never shows a row
                // that was just removed from the store.
                continue;
            }
            lineList1.add(f0.h(f0.v(temp),LineHistoryInfoModel.class));
        }
        emptyLayout.setVisibility((lineList1.size() == 0)?View.VISIBLE:View.GONE);

        markCollected(lineList1);
    }

    private void markCollected(List<LineHistoryInfoModel> list) {
        for (int i = 0; i < list.size(); i++) {
            // One collect lookup per row, keyed by IP. A row counts as collected when any collect
            // shares its IP.
            List<LineCollectInfoModel> al = ((LineListHistoryFragment) l1()).getHistoryDb().queryCollects(list.get(i).getIp());
            list.get(i).setCollect(!al.isEmpty());
        }
        adapter.setData(list);
    }

    private void toggleCollect(LineHistoryInfoModel model, int position) {
        // This flag tells the list fragment to re-fetch collects on its next A2().
        MMKV.z().M("collect_change", true);
        // Removes the first stored collect with this IP. When none exists, get(0) throws, the
        // exception is swallowed, and the toggle still proceeds.
        try {
            ((LineListHistoryFragment) l1()).getHistoryDb().deleteCollect((LineCollectInfoModel) ((LineListHistoryFragment) l1()).getHistoryDb().queryCollects(model.getIp()).get(0));
        }catch (Exception e) {
        }
        // The flag is flipped locally before the server sync, so the UI does not wait for the
        // request. The result and any failure of the request are ignored.
        model.setCollect(!model.isCollect());
        adapter.setItem(position, model);
        // Sends the new state read back from the adapter, so the server receives the value the row
        // now shows.
        syncCollect(model, adapter.getItem(position).isCollect());
    }

    private void syncCollect(LineHistoryInfoModel model, boolean collected) {
        MMKV.z().M("collect_change", true);
        LineCollectInfoModel collectInfo = f0.h(f0.v(model), LineCollectInfoModel.class);
        String json = LineReportUtil.buildLineCollectJson(collectInfo, collected, ((LineListHistoryFragment) l1()).getUserInfo());
        ((c.i.d.n.k) c.i.d.b_2.j(f4()).a(new CollectApi().setData(json)))
                .s(new c.i.d.l.a_2<HttpData<String>>((c.i.d.l.e_2) f4()) {
                    @Override
                    public void b0(HttpData<String> result) {
                    }

                    @Override
                    @p0(api = Build.VERSION_CODES.M)
                    public void e0(Exception e) {
                    }

                    @Override
                    public void n(Call call) {
                    }

                    @Override
                    public void K0(Call call) {
                    }
                });
    }

    @Override
    public void A2() {
        super.A2();
        // Reloading on each A2() also prunes expired rows again.
        loadLocalLines();
    }

    public void onCollectToggle(LineHistoryInfoModel model, int position) {
        toggleCollect(model, position);
    }
}
