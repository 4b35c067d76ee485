/*
 * A fragment that shows a list of lines fetched from one of three server endpoints, chosen by the
 * type string passed to newInstance. The user can toggle each line's collected mark, which is kept
 * in a local CollectStore and reported to the server, or tap a row to hand that line back to the
 * hosting activity as its result. initView looks up the views, and initData then builds the
 * adapter and runs the first load, so initData relies on initView having run first. The page,
 * hasMore and filter fields are shared: applyFilter sets them, onLoadMore reuses them, and the
 * three loaders read them.
 */
package app.line.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusAction;
import com.ixmetro.socket.aop.SingleClick;
import app.base.BaseFragment;
import app.manager.UserManager;
import app.ui.adapter.LineAdapter;
import app.ui.adapter.LineClickHelper;
import app.common.CollectStore;
import app.common.CryptoUtils;
import app.common.LineReportUtil;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.CollectApi;
import com.ixmetro.socket.http.api.GetLineApi;
import com.ixmetro.socket.http.api.GetLongLineApi;
import com.ixmetro.socket.http.api.GetStaticLineApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.HttpResData;
import com.ixmetro.socket.http.model.LineCollectInfoModel;
import com.ixmetro.socket.http.model.LineModel;
import com.ixmetro.socket.http.model.RequestResHandler;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.ui.activity.LineListActivity;
import com.ixmetro.socket.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * IP收集：列表
 */
public final class LineFragment extends BaseFragment<LineListActivity>
        implements StatusAction, OnLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the type and initData reads it back.
     */
    private static final String TYPE_KEY = "Type";

    /**
     * The type travels in the arguments bundle rather than a field, so Android restores it when it
     * recreates the fragment.
     */
    public static LineFragment newInstance(String type) {
        LineFragment fragment = new LineFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    private LineAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private String type;
    private CollectStore collectStore;
    private UserInfoModel.UserInfo userInfo;
    private LinearLayout emptyLayout;
    /**
     * One-based page counter. applyFilter resets it to 1 and onLoadMore raises it only while
     * hasMore is true. For types 1 and 2 it only chooses between appending and replacing rows,
     * while loadStaticLines also sends it as the page parameter.
     */
    private int page=1;
    /**
     * True when the last response was a full page: 30 rows for types 1 and 2, 50 for type 3.
     */
    private boolean hasMore=true;
    /**
     * Filters start empty, so the first load is unfiltered. applyFilter replaces them and
     * onLoadMore sends them again unchanged.
     */
    private String country="", city="", ipPart="", isp="", postal="", state="";

    /**
     * Builds the report JSON from the line, its new collect flag and the cached userInfo, then
     * posts it through CollectApi. Every callback is empty, so neither success nor failure changes
     * the screen.
     */
    private void uploadCollect(LineModel lineModel,boolean isSave) {
       String data = LineReportUtil.buildLineJson(lineModel,isSave,userInfo);
        EasyHttp.post(getAttachActivity()).api(new CollectApi().setData(data)).request(new HttpCallback<HttpData<String>>(getAttachActivity()) {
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
    public int getLayoutId() {
        return R.layout.fragment_line;
    }

    @Override
    public void initData() {
        // Created before the adapter, because the collect-toggle listener and the loaders query
        // it.
        this.collectStore = new CollectStore(getContext());
        type = getString(TYPE_KEY);

        // Cached once here for uploadCollect; the loaders read the user from UserManager again on
        // each request.
        userInfo=UserManager.getInstance().getUserInfo().getInfo();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LineAdapter(getContext(), type, new LineAdapter.LineClickListener() {
            @Override
            public void onItemClick(LineModel lineModel, int position) {
                // Records in the default MMKV store that a collect state has changed.
                MMKV.defaultMMKV().encode("collect_change", true);
                // Removes the first stored record for this IP. When the query returns an empty
                // list, get(0) throws and the catch skips the deletion, so the toggle still goes
                // ahead.
                try {
                    List<LineCollectInfoModel> collectInfoModels = collectStore.queryCollects(lineModel.getIp());
                    LineCollectInfoModel collectInfoModel = collectInfoModels.get(0);
                    collectStore.deleteCollect(collectInfoModel);
                }catch (Exception e){
                    // no stored record for this IP
                }
                // Flips the flag, pushes the model back into the adapter, then uploads the
                // adapter's new state. Example: a collected row becomes uncollected and is
                // reported with isSave false.
                lineModel.setCollect(!lineModel.isCollect());
                adapter.setItem(position, lineModel);
                uploadCollect(lineModel, adapter.getItem(position).isCollect());
            }

            @Override
            public void onCancel() {
                // Delegates to LineClickHelper, passing this listener itself.
                LineClickHelper.onCancel(this);
            }
        });
        recyclerView.setAdapter(adapter);
        // Row taps go to the private onItemClick, which is separate from the collect toggle above.
        adapter.setOnItemClickListener((RecyclerView recyclerView, View itemView, int position) -> onItemClick(recyclerView, itemView, position));


        // Each loader's onStart calls showComplete. If the type is not 1, 2 or 3, no loader runs
        // and the loading state stays shown.
        showLoading();
        if (type.equals("1")){
            loadLines(country,city,ipPart,isp,postal,state);
        }else if (type.equals("2")){
            loadLongLines(country,city,ipPart,isp,postal,state);
        }else if (type.equals("3")){
            loadStaticLines(country,city,ipPart,isp,postal,state);
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_line);
        statusLayout = findViewById(R.id.sl_status);
        refreshLayout = findViewById(R.id.sl_refresh);
        emptyLayout = findViewById(R.id.ll_empty);
        // Makes this fragment the load-more listener; see onLoadMore below.
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
    }


    /**
     * Posts GetLineApi with the filters, an IP time type of "1", a row count of "30" and the
     * current user's credentials, the name encoded through CryptoUtils. No page number is sent.
     */
    private void loadLines(String country,String city,String ipPart,String isp,String postal,String state) {

        EasyHttp.post(this).handler(new RequestResHandler(getApplication()))
                .api(new GetLineApi().setCountry(country).setCity(city).setIpPart(ipPart).setIpTimeType("1").setIsp(isp).setState(state).setNum("30").setPostal(postal).setUser(CryptoUtils.encode(UserManager.getInstance().getUserInfo().getInfo().getUsername())).setPwd(UserManager.getInstance().getUserInfo().getInfo().getPwd()))
                .request(new HttpCallback<HttpResData<List<LineModel>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        // Runs as the request starts, so the load-more spinner and loading state
                        // end before the response arrives.
                        refreshLayout.finishLoadMore();
                        showComplete();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onSucceed(HttpResData<List<LineModel>> data) {

                        // Only a null response shows the empty view; an empty list falls through
                        // and sets no rows.
                        if (data != null) {

                            List<LineModel> newLines = new ArrayList<>();
                            List<LineModel> dataList = adapter.getData();
                            // Deduplication runs only when the adapter already has rows, comparing
                            // IPs against every row. Example: adapter holds A and B and the server
                            // sends A and C, so newLines becomes [C], marked collected if the
                            // store has C.
                            if ((dataList != null) && (!dataList.isEmpty())) {
                                List<LineModel> list = data.getData();
                                // Recomputed only in this branch; 30 matches setNum("30").
                                // Example: 30 rows gives true, 12 gives false.
                                hasMore = list.size() == 30;
                                LogUtils.d("list.size:" + list.size()+"---"+hasMore);
                                // A line already in the list is skipped.
                                rows:
                                for (int i = 0; i < list.size(); i++) {
                                    LineModel m = list.get(i);
                                    for (int j = 0; j < dataList.size(); j++) {
                                        LineModel model = dataList.get(j);
                                        if (model.getIp().equals(m.getIp())) {
                                            // The labeled continue moves on to the next server row
                                            // and skips the store lookup for a duplicate.
                                            continue rows;
                                        }
                                    }
                                    List<LineCollectInfoModel> collectInfoModels = collectStore.queryCollects(m.getIp());
                                    if (!collectInfoModels.isEmpty())
                                        m.setCollect(true);
                                    newLines.add(m);
                                }
                            }


                            // On the first page, or while the adapter is empty, the raw server
                            // list replaces the contents, marked from the local store too;
                            // otherwise the rows are appended.
                            if ((dataList != null) && (!dataList.isEmpty()) && (page != 1))
                                adapter.addData(newLines);
                            else {
                                for (LineModel m : data.getData()) {
                                    if (!collectStore.queryCollects(m.getIp()).isEmpty())
                                        m.setCollect(true);
                                }
                                adapter.setData(data.getData());
                            }
                        } else {
                            // The list and its rows stay as they were; only the empty layout is
                            // shown.
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onFail(Exception e) {
                        // The message goes to a toast and the list is left unchanged.
                        toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {

                    }


                });
    }

    /**
     * Same request as loadLines but through GetLongLineApi. Unlike loadLines, it never queries the
     * collect store, so rows keep the collect flag from the server model.
     */
    private void loadLongLines(String country,String city,String ipPart,String isp,String postal,String state) {
        EasyHttp.post(this).handler(new RequestResHandler(getApplication()))
                .api(new GetLongLineApi().setCountry(country).setCity(city).setIpPart(ipPart).setIpTimeType("1").setIsp(isp).setState(state).setNum("30").setPostal(postal).setUser(CryptoUtils.encode(UserManager.getInstance().getUserInfo().getInfo().getUsername())).setPwd(UserManager.getInstance().getUserInfo().getInfo().getPwd()))
                .request(new HttpCallback<HttpResData<List<LineModel>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        refreshLayout.finishLoadMore();
                        showComplete();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onSucceed(HttpResData<List<LineModel>> data) {
                        if (data!=null) {
                            List<LineModel> newLines = new ArrayList<>();
                            List<LineModel> dataList = adapter.getData();
                            if ((dataList != null) && (!dataList.isEmpty())) {
                                List<LineModel> list = data.getData();
                                // Same full-page rule as loadLines: a reply of 30 rows leaves
                                // load-more open.
                                hasMore = list.size() == 30;
                                LogUtils.d("list.size:" + list.size()+"---"+hasMore);
                                // A line already in the list is skipped.
                                rows:
                                for (int i = 0; i < list.size(); i++) {
                                    LineModel m = list.get(i);
                                    for (int j = 0; j < dataList.size(); j++) {
                                        LineModel model = dataList.get(j);
                                        if (model.getIp().equals(m.getIp())) {
                                            continue rows;
                                        }
                                    }
                                    newLines.add(list.get(i));
                                }
                            }

                            // Deduplicated rows are appended only when the adapter has rows and
                            // page is past 1. Otherwise the raw server list replaces the contents.
                            if ((dataList!=null)&&(!dataList.isEmpty())&&(page!=1))
                                adapter.addData(newLines);
                            else
                                adapter.setData(data.getData());
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {

                    }


                });
    }

    /**
     * The only loader with real paging: it sends page and a size of "50". It uses no
     * RequestResHandler, no credentials and no IP time type, and it skips both deduplication and
     * the collect store.
     */
    private void loadStaticLines(String country,String city,String ipPart,String isp,String postal,String state) {

        EasyHttp.post(this)
                .api(new GetStaticLineApi().setCountry(country).setCity(city).setIpPart(ipPart).setIsp(isp).setPostal(postal).setPage(String.valueOf(page)).setSize("50").setState(state))
                .request(new HttpCallback<HttpResData<List<LineModel>>>(this) {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onSucceed(HttpResData<List<LineModel>> data) {

                        // An empty list counts as no data here: on page 1 it clears the rows and
                        // shows the empty view; a later empty page leaves the loaded rows shown.
                        if (data != null && !data.getData().isEmpty()) {
                            emptyLayout.setVisibility(View.GONE);
                            // Example: 50 rows sets hasMore true, so the next onLoadMore asks for
                            // page + 1; 20 rows ends paging.
                            hasMore = data.getData().size() == 50;
                            if (page == 1)
                                adapter.setData(data.getData());
                            else
                                adapter.addData(data.getData());
                        } else if (page == 1) {
                            // Passing null clears the rows before the empty view is shown.
                            adapter.setData(null);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onStart(Call call) {
                        // Same early spinner and status reset as the other loaders.
                        refreshLayout.finishLoadMore();
                        showComplete();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * Public entry point for the host screen. It stores the filters so that later onLoadMore calls
     * reuse them, and resets page to 1 so the loaders replace the rows instead of appending.
     */
    public void applyFilter(String country,String city,String ipPart,String isp,String postal,String state) {
        this.country=country;
        this.city=city;
        this.ipPart=ipPart;
        this.isp=isp;
        this.postal=postal;
        this.state=state;
        page = 1;
        showLoading();
        if (type.equals("1")) {
            loadLines(country, city, ipPart, isp,postal,state);
        } else if (type.equals("2")) {
            loadLongLines(country, city, ipPart, isp,postal,state);
        } else if (type.equals("3")) {
            loadStaticLines(country, city, ipPart, isp,postal,state);
        }
    }
    /**
     * Blocks the pick when the host activity's ipNum count for this type is zero, using a
     * different getter for each type. The toast shows and the activity stays open.
     */
    private void onItemClick(RecyclerView recyclerView, View itemView, int position){
        //限制时间线路
        if ((type.equals("1") && getAttachActivity().ipNum.getIpNum() == 0) || (type.equals("2") && getAttachActivity().ipNum.getIpDayNum() == 0) || (type.equals("3") && getAttachActivity().ipNum.getStaticIpNums() == 0)) {
            toast(R.string.text_083);
            return;
        }

        // Before the line is returned, its time type is set to a code chosen by the fragment's
        // type: 1 gives "1", 2 gives "3", anything else gives "6".
        LineModel item = adapter.getItem(position);
        String timeType;
        if (type.equals("1")) {
            timeType = "1";
        } else if (type.equals("2")) {
            timeType = "3";
        } else {
            timeType = "6";
        }
        item.setTime_type(timeType);

        // The caller receives RESULT_OK with the line's toString text and the type, and this
        // activity closes.
        getAttachActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(LineListActivity.EXTRA_LINE, item.toString()).putExtra(LineListActivity.EXTRA_TYPE, type));
        getAttachActivity().finish();
    }

    /**
     * Load-more handler registered through setOnLoadMoreListener in initView; it reuses the current filters.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Without more data, no request is sent and only the spinner is stopped.
        if (hasMore) {
            // Incremented before the request. Example: after applyFilter, page is 1; the first
            // load-more makes it 2, so type 3 requests page 2 and types 1 and 2 append rows.
            page++;
            if (type.equals("1")) {
                loadLines(country, city, ipPart, isp,postal,state);
            } else if (type.equals("2")) {
                loadLongLines(country, city, ipPart, isp,postal,state);
            } else if (type.equals("3")) {
                loadStaticLines(country, city, ipPart, isp,postal,state);
            }
        } else {
            LogUtils.d("onLoadMore finish");
            this.refreshLayout.finishLoadMore();
        }
    }
}
