/*
 * Hosts two line pages, of types "1" and "2", behind a tab list and a ViewPager, plus a search box
 * whose chosen condition decides which searchLines() argument receives the typed text. initData()
 * replaces the static CollectStore and builds the pages. It then checks the serial numbers of
 * stored collects and pulls the server's collects into the store, and each of these reloads the
 * current page when it succeeds. refreshTask repeats the serial check every five minutes.
 * onResume() refetches collects when the shared "collect_change" MMKV flag is set, and clears the
 * flag.
 */
package app.line.fragment;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;

import com.blankj.utilcode.util.GsonUtils;

import app.action.StatusAction;
import com.ixmetro.socket.aop.SingleClick;
import app.base.BaseFragment;
import app.common.CollectStore;
import app.common.CryptoUtils;
import app.manager.UserManager;
import app.thread.ThreadPoolManager;
import app.ui.adapter.LineTabAdapter;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.CheckSnApi;
import com.ixmetro.socket.http.api.GetCollectApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.HttpResData;
import com.ixmetro.socket.http.model.LineCollectInfoModel;
import com.ixmetro.socket.http.model.LineCollectModel;
import com.ixmetro.socket.http.model.RequestResHandler;
import com.ixmetro.socket.http.model.SnEntity;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.ui.activity.HomeActivity;
import com.ixmetro.socket.widget.StatusLayout;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class LineListFragment extends BaseFragment<HomeActivity> implements StatusAction,
        LineTabAdapter.TabSelectListener, TextView.OnEditorActionListener {

    private RecyclerView tabRecyclerView;

    /** 线路内容 */
    private ViewPager pager;

    /** 当前 Tab */
    private int tabIndex = 0;

    private LineTabAdapter tabAdapter;
    private FragmentPagerAdapter<BaseFragment<?>> pagerAdapter;

    /**
     * Indexed by tab position. canSelect(), the search paths and the request callbacks reach a
     * page through tabIndex.
     */
    private List<LineCollectFragment> pages = new ArrayList<>();
    private LinearLayout searchSelectLayout;
    private LinearLayout conditionLayout;
    private LinearLayout searchSelectLayout2;
    private TextView conditionText;
    private TextView conditionText2;
    private EditText searchEdit;
    private ImageView searchIcon;
    private ImageView closeIcon;

    private TextView countryText;
    private TextView stateText;
    private TextView cityText;
    private TextView ispText;
    private TextView zipText;
    private TextView ipText;

    /**
     * Static, so it outlives this instance. Every store read and write in this class goes through
     * it.
     */
    public static CollectStore lineDatabase;

    private UserInfoModel.UserInfo userInfo;

    /**
     * Condition code: "1" country, "2" state, "3" city, "4" isp, "5" zip, "6" ip. The condition
     * views in onClick() set it.
     */
    private String searchType = "1";

    public static LineListFragment newInstance() {
        return new LineListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_line_list;
    }

    @Override
    public void initData() {
        // The store is static and is replaced each time initData() runs. Every page reads it through
        // this fragment.
        lineDatabase = new CollectStore(getContext());
        // Read once here. fetchCollects(), checkSnStatus() and getUserInfo() all use this value.
        userInfo = UserManager.getInstance().getUserInfo().getInfo();
        pagerAdapter = new FragmentPagerAdapter<>(this);
        // Page order must match the tab order built in initView(), because a tab position is used
        // directly as a page index.
        pages.add(LineCollectFragment.newInstance("1"));
        pages.add(LineCollectFragment.newInstance("2"));

        pagerAdapter.addFragment(pages.get(0));
        pagerAdapter.addFragment(pages.get(1));
        pager.setAdapter(pagerAdapter);
        // Both requests are asynchronous, and on success each reloads pages.get(tabIndex). That is
        // why the pages are built first.
        checkSnStatus();
        fetchCollects();
        // The first check runs immediately in initData(). This only arms the five-minute repeat.
        ThreadPoolManager.getInstance().execute(() -> scheduleRefresh());
    }

    @Override
    public void initView(){
        pager = findViewById(R.id.vp_line_pager);
        tabRecyclerView = findViewById(R.id.rv_line_tab);

        tabAdapter = new LineTabAdapter(getContext());
        // Tab position 0 uses text_078 and position 1 uses text_079, matching pages 0 and 1.
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_078), ContextCompat.getDrawable(getContext(), R.drawable.home_group_selector)));
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_079), ContextCompat.getDrawable(getContext(), R.drawable.home_s5_selector)));

        tabAdapter.setOnTabListener(this);
        tabRecyclerView.setAdapter(tabAdapter);

        searchSelectLayout = findViewById(R.id.ll_search_select);
        searchSelectLayout2 = findViewById(R.id.ll_search_select2);
        conditionLayout = findViewById(R.id.ll_search_condition);
        conditionText = findViewById(R.id.tv_search_condition);
        conditionText2 = findViewById(R.id.tv_search_condition2);
        searchEdit = findViewById(R.id.et_search);
        searchIcon = findViewById(R.id.iv_search);
        closeIcon = findViewById(R.id.iv_close);

        countryText = findViewById(R.id.tv_country);
        stateText = findViewById(R.id.tv_state);
        cityText = findViewById(R.id.tv_city);
        ispText = findViewById(R.id.tv_isp);
        zipText = findViewById(R.id.tv_zip);
        ipText = findViewById(R.id.tv_ip);

        // A single onClick() serves all these views by comparing the view it is given.
        setOnClickListener(searchSelectLayout,searchSelectLayout2,searchIcon,closeIcon,countryText,stateText,cityText,ispText,zipText,ipText);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box has text.
                closeIcon.setVisibility((s.length()==0)?View.GONE:View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // The keyboard's search key is routed to onEditorAction().
        searchEdit.setOnEditorActionListener(this);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return null;
    }

    @Override
    public boolean canSelect(int position) {
        // An accepted position returns true, and any other position is refused. Switching empties
        // the box and calls onClick(countryText), which resets the condition to country and hides
        // the dropdown. Only then is the page marked for refresh and shown.
        if (position==0||position==1||position==2||position==3) {
            // 切换当前线路标签索引
            tabIndex = position;
            searchEdit.setText("");
            onClick(countryText);
            pages.get(position).markPendingRefresh();
            // 切换 ViewPager 显示
            pager.setCurrentItem(position);
            return true;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Each argument gets the text only when searchType matches its field, in the order
        // country, city, ip, isp, zip, state. For example, searchType "5" with text "abc" passes
        // ("", "", "", "", "abc", ""). The method returns true for every action, so the editor
        // consumes them all.
        if (actionId==EditorInfo.IME_ACTION_SEARCH){
            hideKeyboard(getView());
            pages.get(tabIndex).searchLines(searchType.equals("1") ? searchEdit.getText().toString() : "", searchType.equals("3") ? searchEdit.getText().toString() : "", searchType.equals("6") ? searchEdit.getText().toString() : "", searchType.equals("4") ? searchEdit.getText().toString() : "", searchType.equals("5") ? searchEdit.getText().toString() : "", searchType.equals("2") ? searchEdit.getText().toString() : "");
        }
        return true;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // searchSelectLayout opens the condition dropdown, and searchSelectLayout2 closes it.
        if (view == searchSelectLayout||view==searchSelectLayout2) {
            if (view==searchSelectLayout){
                conditionLayout.setVisibility(View.VISIBLE);

            }else {
                conditionLayout.setVisibility(View.GONE);
            }

        } else if (view == searchIcon) {
            search();
        } else if (view == closeIcon){
            // Searching after clearing sends every field empty to the page.
            searchEdit.setText("");
            search();
        } else if (view == countryText) {
            // Each condition option sets searchType, shows its label on both condition texts and
            // closes the dropdown. The text is not searched until the user asks.
            searchType = "1";
            conditionText.setText(getString(R.string.text_042));
            conditionText2.setText(getString(R.string.text_042));
            conditionLayout.setVisibility(View.GONE);
        } else if (view == stateText) {
            searchType = "2";
            conditionText.setText(getString(R.string.text_043));
            conditionText2.setText(getString(R.string.text_043));
            conditionLayout.setVisibility(View.GONE);
        } else if (view == cityText) {
            searchType = "3";
            conditionText.setText(getString(R.string.text_044));
            conditionText2.setText(getString(R.string.text_044));
            conditionLayout.setVisibility(View.GONE);
        } else if (view == ispText) {
            searchType = "4";
            conditionText.setText(getString(R.string.text_045));
            conditionText2.setText(getString(R.string.text_045));
            conditionLayout.setVisibility(View.GONE);
        } else if (view == zipText) {
            searchType = "5";
            conditionText.setText(getString(R.string.text_046));
            conditionText2.setText(getString(R.string.text_046));
            conditionLayout.setVisibility(View.GONE);
        } else if (view == ipText) {
            searchType = "6";
            conditionText.setText(getString(R.string.text_041));
            conditionText2.setText(getString(R.string.text_041));
            conditionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same field mapping as onEditorAction() and serves the search and clear icons.
     */
    private void search() {
        hideKeyboard(getView());
        pages.get(tabIndex).searchLines(searchType.equals("1") ? searchEdit.getText().toString() : "", searchType.equals("3") ? searchEdit.getText().toString() : "", searchType.equals("6") ? searchEdit.getText().toString() : "", searchType.equals("4") ? searchEdit.getText().toString() : "", searchType.equals("5") ? searchEdit.getText().toString() : "", searchType.equals("2") ? searchEdit.getText().toString() : "");
    }

    public interface OnSearchListener {

        void onSearch(String edit,String type);
    }

    // 每五分钟重新校验收藏线路
    private Runnable refreshTask = new Runnable() {
        // Posts the task back on the fragment's handler 300000 ms (five minutes) later.
        private void schedule() {
            getHandler().postDelayed(refreshTask, 5*60*1000L);
        }
        @Override
        public void run() {
            // The pool may post this again after onDestroy cleared the handler; that run ends the loop.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            // The next run is queued before the check starts, so the cycle keeps going whatever
            // the check does.
            ThreadPoolManager.getInstance().execute(() -> schedule());
            checkSnStatus();
        }
    };

    /**
     * Reads the collects stored under key "1", decodes each serial number and joins them with
     * commas, then drops the last comma, so two collects give "a,b". With no collects the string
     * is empty, substring(0, -1) throws, and the outer catch ends the check without a request. The
     * username is sent encoded.
     */
    private void checkSnStatus() {
        try {
            List<LineCollectInfoModel> collects = lineDatabase.queryLines("1");
            StringBuilder sn = new StringBuilder();

            for (int i = 0; i < collects.size(); i++) {
                sn.append(CryptoUtils.decode(collects.get(i).getSn()));
                sn.append(",");
            }

            ((PostRequest) EasyHttp.post(this).handler(new RequestResHandler(getApplication())).api(new CheckSnApi().setSn(sn.substring(0, sn.length() - 1)).setUserName(CryptoUtils.encode(userInfo.getUsername())))).request(new HttpCallback<HttpResData<List<SnEntity>>>(this) {
                @Override
                public void onSucceed(HttpResData<List<SnEntity>> data) {
                    // Each collect's in-use flag becomes true when its response entry has a
                    // nonzero exist value, and the row is saved.
                    for (int i = 0; i < collects.size(); i++) {
                        try{
                            LineCollectInfoModel temp = collects.get(i);
                            // Response entries are matched to collects by index. A shorter or
                            // failing entry is skipped by the inner catch, leaving that collect's
                            // in-use flag unchanged.
                            temp.setLineUse(data.getData().get(i).getExist() != 0);
                            lineDatabase.updateCollect(temp);
                            }catch (Exception e){
                        }
                    }
                    try{
                        // Reloads the current page once every collect has been updated.
                        pages.get(tabIndex).loadLines();
                    }catch (Exception e) {
                    }
                }

                // On failure, stored flags keep their old values until the next run.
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
        }catch (Exception e) {
        }
    }

    /**
     * Each returned lineInfo is decoded and parsed as a collect, and a null parse is skipped. A
     * parsed collect gets the current username and both flags set to true. It is inserted only
     * when no collect with the same IP is stored, so a refetch leaves existing rows for those IPs
     * untouched.
     */
    private void fetchCollects() {
        EasyHttp.post(this).api(new GetCollectApi()).request(new HttpCallback<HttpData<List<LineCollectModel>>>(this) {
            @Override
            public void onSucceed(HttpData<List<LineCollectModel>> data) {
                for (int i = 0; i < data.getRetData().size(); i++) {
                    LineCollectInfoModel collect = GsonUtils.fromJson(CryptoUtils.decode(data.getRetData().get(i).getLineInfo()), LineCollectInfoModel.class);
                    if (collect != null) {
                        collect.setUsername(userInfo.getUsername());
                        collect.setLineUse(true);
                        collect.setCollect(true);
                        try{
                            if (lineDatabase.queryCollects(collect.getIp()).isEmpty()) {
                                lineDatabase.insertCollect(collect);
                            }
                        }catch (Exception e) {
                        }

                    }
                }
                try{
                    // Runs even when nothing was inserted, so every successful fetch redraws the
                    // current page.
                    pages.get(tabIndex).loadLines();
                }catch (Exception e) {
                }

            }

            // A failed fetch leaves the store and the pages as they were.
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

    /**
     * Arms the first run of refreshTask five minutes out. Later runs are queued by the task
     * itself.
     */
    private void scheduleRefresh() {
        getHandler().postDelayed(refreshTask, 5*60*1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the fetch, so one round of toggles in LineCollectFragment2
        // causes one refetch here. A failed fetch is not retried until the flag is set again.
        if (MMKV.defaultMMKV().decodeBool("collect_change", false)) {
            MMKV.defaultMMKV().encode("collect_change", false);
            fetchCollects();
        }
    }

    /**
     * Returns the static store, which is replaced whenever any instance runs initData().
     */
    public CollectStore getLineDatabase() {
        return lineDatabase;
    }

    public UserInfoModel.UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Marks both pages for refresh, then refetches collects. A successful fetch reloads only the
     * current page.
     */
    public void refreshTabs() {
        pages.get(0).markPendingRefresh();
        pages.get(1).markPendingRefresh();
        fetchCollects();
    }
}
