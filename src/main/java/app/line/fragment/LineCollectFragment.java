package app.line.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.common.LineReportUtil;
import app.status.StatusAction;
import app.ui.adapter.LineCollectAdapter;
import app.ui.adapter.LineCollectHelper;

import c.c.a.c.f0;
import c.i.d.b_2;
import c.i.d.l.a_2;
import c.i.d.l.e_2;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.CollectApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.LineCollectInfoModel;
import com.ixmetro.socket.ui.activity.HomeActivity;
import com.ixmetro.socket.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class LineCollectFragment extends app.base.BaseFragment<BaseActivity> implements
        StatusAction, OnRefreshListener {

    private static final String TYPE_KEY = "Type";

    private RecyclerView lineList;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;

    private TextView statusText;

    private LinearLayout emptyView;

    private String type;

    private LineCollectAdapter adapter;


    private List<LineCollectInfoModel> lines = new ArrayList<>();
    private boolean pendingRefresh = false;

    public static LineCollectFragment newInstance(String type) {
        LineCollectFragment fragment = new LineCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        fragment.z3(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_line_collect;
    }

    @Override
    public void A2() {
        super.A2();
        // A refresh requested while this page was not shown is deferred until this callback, so
        // the list is reloaded from the database only once.
        if (pendingRefresh) {
            loadLines();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initData() {
        type = w0(TYPE_KEY);
        lineList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LineCollectAdapter(getContext(), type, new LineCollectAdapter.LineCollectClickListener() {
            @Override
            public void onItemClick(LineCollectInfoModel lineInfoModel, int position) {
                ((LineListFragment) l1()).getLineDatabase().deleteLine(lineInfoModel);
                removeLineRemote(lineInfoModel);
                // Removes by adapter position, so the position must still index the same entry in
                // lines; the local row is deleted before the remote report is sent.
                lines.remove(position);
                adapter.n0(lines);
                // The empty view is toggled after every change to lines, including a deletion that
                // empties the list.
                emptyView.setVisibility(lines.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onCancel() {
                LineCollectHelper.bindListener(this);
            }
        });
        adapter.V(this::onLineClicked);
        lineList.setAdapter(adapter);
        loadLines();
    }

    private void onLineClicked(RecyclerView recyclerView, View view, int position) {
        // Only entries reporting isAvailable() react to a click; others are ignored silently.
        if (adapter.g0(position).isAvailable()) {
            // For type "1" or "2", a zero remaining count on the home activity's model blocks the
            // connection and shows a message instead; a null model, or any other type, skips this
            // check.
            if (((HomeActivity) f4()).getIpNumModel() != null &&
                    (type.equals("1") && ((HomeActivity) f4()).getIpNumModel().getTypeOneNum() == 0 ||
                            type.equals("2") && ((HomeActivity) f4()).getIpNumModel().getTypeTwoNum() == 0)) {
                J(R.string.text_083);
                return;
            }
            ((HomeActivity) f4()).connectProxy(f0.v(adapter.g0(position)), type);
        }
    }

    public void loadLines() {
        // Any running pull-to-refresh is ended first, and pendingRefresh is cleared so the
        // deferred reload in A2 does not repeat this one.
        refreshLayout.u();
        pendingRefresh = false;
        // Type "1" is stored as table type "1", type "2" as "3", anything else as "6".
        String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
        // The query result replaces lines, so later deletions by position act on this list.
        lines = ((LineListFragment) l1()).getLineDatabase().queryLines(tableType);
        emptyView.setVisibility(lines.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.n0(lines);
    }

    /**
     * Only the first non-empty filter is applied, in the order country, ip, protocol, password,
     * port, userName; with all empty this lists every row of the table, as loadLines does. None of
     * the arguments may be null.
     */
    public void searchLines(String country, String ip, String userName, String password, String port, String protocol) {
        if (!country.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) l1()).getLineDatabase().queryLinesByCountry(tableType, country);
        } else if (!ip.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) l1()).getLineDatabase().queryLinesByIp(tableType, ip);
        } else if (!protocol.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) l1()).getLineDatabase().queryLinesByProtocol(tableType, protocol);
        } else if (!password.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) l1()).getLineDatabase().queryLinesByPassword(tableType, password);
        } else if (!port.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) l1()).getLineDatabase().queryLinesByPort(tableType, port);
        } else if (!userName.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) l1()).getLineDatabase().queryLinesByUserName(tableType, userName);
        } else {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) l1()).getLineDatabase().queryLines(tableType);
        }
        emptyView.setVisibility(lines.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.n0(lines);
    }

    /**
     * Only sets the flag; the reload happens on the next A2 callback or loadLines call.
     */
    public void markPendingRefresh() {
        pendingRefresh = true;
    }

    private void removeLineRemote(LineCollectInfoModel lineInfoModel) {
        // The false argument builds the report for removing a collected line, matching the local
        // deletion done before this call.
        String collectParams = LineReportUtil.buildLineCollectJson(lineInfoModel, false, ((LineListFragment) l1()).getUserInfo());
        b_2.j(f4()).a(new CollectApi().setData(collectParams)).s(new a_2<HttpData<String>>((e_2) f4()) {
            @Override
            public void n(Call call) {

            }

            @Override
            public void K0(Call call) {

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void e0(Exception e) {

            }

            @Override
            public void b0(HttpData<String> result) {
            }
        });
    }

    @Override
    public void initView() {
        lineList = (RecyclerView) findViewById(R.id.rv_line);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sl_refresh);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        statusText = (TextView) findViewById(R.id.iv_status_text);
        statusText.setText(getString(R.string.text_087));
        // A pull-to-refresh asks the parent fragment to refresh its tabs rather than reloading
        // this list directly.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull @h.d.a.e_2 RefreshLayout refreshLayout) {
        ((LineListFragment) l1()).refreshTabs();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

}
