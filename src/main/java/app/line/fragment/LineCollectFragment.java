/*
 * Shows the saved (collected) lines of one line type, read from the parent LineListFragment's line
 * database, and lets the user connect to a line or remove it. initView binds the views and
 * initData builds the adapter, then loads the rows. loadLines and searchLines both replace the
 * shared lines list and then update the adapter and the empty view. Removing an entry deletes it
 * locally, posts the removal to the server and drops it from the list by position. Pull-to-refresh
 * is handed to the parent's refreshTabs, and markPendingRefresh can defer a reload until the next
 * onResume. The parent fragment must be a LineListFragment and the activity a HomeActivity,
 * because both are cast without checks.
 */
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

import com.ixmetro.socket.app.AppActivity;
import app.base.BaseFragment;
import app.common.LineReportUtil;
import app.action.StatusAction;
import app.ui.adapter.LineCollectAdapter;
import app.ui.adapter.LineCollectHelper;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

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

public final class LineCollectFragment extends BaseFragment<AppActivity> implements
        StatusAction, OnRefreshListener {

    /**
     * Argument key under which newInstance stores the type; initData reads the type back with the
     * same key.
     */
    private static final String TYPE_KEY = "Type";

    private RecyclerView lineList;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;

    private TextView statusText;

    private LinearLayout emptyView;

    /**
     * Line type string: "1" and "2" each pick their own table type and quota check, and any other
     * value falls through to table type "6".
     */
    private String type;

    private LineCollectAdapter adapter;


    /**
     * Replaced whole by loadLines and searchLines, and changed in place on removal; adapter
     * positions index into it, so its order must match the data last passed to setData.
     */
    private List<LineCollectInfoModel> lines = new ArrayList<>();
    /**
     * Set by markPendingRefresh and cleared by loadLines, so at most one deferred reload runs per
     * request.
     */
    private boolean pendingRefresh = false;

    /**
     * Use this factory rather than the constructor so the type travels in the arguments Bundle.
     */
    public static LineCollectFragment newInstance(String type) {
        LineCollectFragment fragment = new LineCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_line_collect;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when a refresh was requested while the fragment was away; a plain resume
        // keeps the current list.
        if (pendingRefresh) {
            loadLines();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initData() {
        // The type must be read before the adapter is built and before loadLines runs, since both
        // depend on it.
        type = getString(TYPE_KEY);
        lineList.setLayoutManager(new LinearLayoutManager(getContext()));
        // On removal the entry is deleted from the local database first, then reported to the
        // server, then removed from the list at the clicked position and pushed to the adapter.
        // The empty view is updated because the removed entry may have been the last one.
        adapter = new LineCollectAdapter(getContext(), type, new LineCollectAdapter.LineCollectClickListener() {
            @Override
            public void onItemClick(LineCollectInfoModel lineInfoModel, int position) {
                ((LineListFragment) getParentFragment()).getLineDatabase().deleteCollect(lineInfoModel);
                removeLineRemote(lineInfoModel);
                lines.remove(position);
                adapter.setData(lines);
                emptyView.setVisibility(lines.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onCancel() {
                LineCollectHelper.onCancel(this);
            }
        });
        adapter.setOnItemClickListener(this::onLineClicked);
        lineList.setAdapter(adapter);
        loadLines();
    }

    private void onLineClicked(RecyclerView recyclerView, View view, int position) {
        // Only entries reporting getLineUse() react to a click; others are ignored silently.
        if (adapter.getItem(position).getLineUse()) {
            // A connection is blocked only when an IP model exists and either type "1" has ipNum 0
            // or type "2" has ipDayNum 0. For example, type "2" with ipDayNum 0 shows the toast
            // and returns. Other types, or a null model, go straight to connectProxy, which
            // receives the item serialized to JSON.
            if (((HomeActivity) getAttachActivity()).getIpNumModel() != null &&
                    (type.equals("1") && ((HomeActivity) getAttachActivity()).getIpNumModel().getIpNum() == 0 ||
                            type.equals("2") && ((HomeActivity) getAttachActivity()).getIpNumModel().getIpDayNum() == 0)) {
                toast(R.string.text_083);
                return;
            }
            ((HomeActivity) getAttachActivity()).connectProxy(GsonUtils.toJson(adapter.getItem(position)), type);
        }
    }

    public void loadLines() {
        // Any running pull-to-refresh is ended first, and pendingRefresh is cleared so the
        // deferred reload in onResume does not repeat this one.
        refreshLayout.finishRefresh();
        pendingRefresh = false;
        // Type "1" is stored as table type "1", type "2" as "3", anything else as "6".
        String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
        lines = ((LineListFragment) getParentFragment()).getLineDatabase().queryLines(tableType);
        emptyView.setVisibility(lines.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setData(lines);
    }

    /**
     * Only the first non-empty filter is applied, in the order country, city, state, isp,
     * zip, ip; with all empty this lists every row of the table, as loadLines does. None of
     * the arguments may be null.
     */
    public void searchLines(String country, String city, String ip, String isp, String zip, String state) {
        if (!country.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) getParentFragment()).getLineDatabase().queryLinesByCountry(tableType, country);
        } else if (!city.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) getParentFragment()).getLineDatabase().queryLinesByCity(tableType, city);
        } else if (!state.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) getParentFragment()).getLineDatabase().queryLinesByState(tableType, state);
        } else if (!isp.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) getParentFragment()).getLineDatabase().queryLinesByIsp(tableType, isp);
        } else if (!zip.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) getParentFragment()).getLineDatabase().queryLinesByZip(tableType, zip);
        } else if (!ip.isEmpty()) {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) getParentFragment()).getLineDatabase().queryLinesByIp(tableType, ip);
        } else {
            String tableType = type.equals("1") ? "1" : (type.equals("2") ? "3" : "6");
            lines = ((LineListFragment) getParentFragment()).getLineDatabase().queryLines(tableType);
        }
        // Runs after every branch, including one whose query returns no rows, so the empty view
        // always matches the new list.
        emptyView.setVisibility(lines.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setData(lines);
    }

    /**
     * Only sets the flag; the reload happens on the next onResume callback or loadLines call.
     */
    public void markPendingRefresh() {
        pendingRefresh = true;
    }

    /**
     * Builds the collect JSON with the flag false and the parent's user info, then posts it. None
     * of the callbacks act on the result, so the local deletion stands whether or not the request
     * succeeds.
     */
    private void removeLineRemote(LineCollectInfoModel lineInfoModel) {
        String collectParams = LineReportUtil.buildLineCollectJson(lineInfoModel, false, ((LineListFragment) getParentFragment()).getUserInfo());
        EasyHttp.post(getAttachActivity()).api(new CollectApi().setData(collectParams)).request(new HttpCallback<HttpData<String>>(getAttachActivity()) {
            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onStart(Call call) {

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onSucceed(HttpData<String> result) {
            }
        });
    }

    @Override
    public void initView() {
        // These views must be bound before initData runs, because initData and loadLines use
        // lineList, refreshLayout and emptyView.
        lineList = findViewById(R.id.rv_line);
        statusLayout = findViewById(R.id.sl_status);
        refreshLayout = findViewById(R.id.sl_refresh);
        emptyView = findViewById(R.id.ll_empty);
        statusText = findViewById(R.id.iv_status_text);
        statusText.setText(getString(R.string.text_087));
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * The pull gesture only asks the parent to refresh its tabs; the spinner closes the next time
     * loadLines runs, since that method calls finishRefresh.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((LineListFragment) getParentFragment()).refreshTabs();
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Gives StatusAction the layout it uses to show its loading, empty and error states.
        return statusLayout;
    }

}
