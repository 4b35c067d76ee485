/*
 * Hosts a two-page pager of line lists backed by a local history store, a tab strip that switches
 * pages, and a search bar whose condition picker decides which field the typed text filters. On
 * setup, initData opens the store, builds both pages, then checks stored serial numbers with the
 * server, merges the server's history into the store, and schedules a check that repeats every
 * five minutes. Both network callbacks update the store and then ask the current page to reload
 * from it. The chosen search condition is kept in searchType and read whenever a search runs.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import app.action.StatusAction;
import com.ixmetro.socket.aop.SingleClick;
import app.base.BaseFragment;
import app.manager.UserManager;
import app.thread.ThreadPoolManager;
import app.ui.adapter.LineTabAdapter;
import app.common.CollectStore;
import app.common.CryptoUtils;
import app.common.DateUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.CheckSnApi;
import com.ixmetro.socket.http.api.GetHistoryApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.HttpResData;
import com.ixmetro.socket.http.model.LineCollectModel;
import com.ixmetro.socket.http.model.LineHistoryInfoModel;
import com.ixmetro.socket.http.model.RequestResHandler;
import com.ixmetro.socket.http.model.SnEntity;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.ui.activity.HomeActivity;
import com.ixmetro.socket.widget.StatusLayout;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 线路列表
 */
public final class LineListHistoryFragment extends BaseFragment<HomeActivity>
        implements StatusAction, LineTabAdapter.TabSelectListener, TextView.OnEditorActionListener {
    public static final String KEY_TYPE = "type";

    private ViewPager pager;
    private LineTabAdapter tabAdapter;
    private RecyclerView lineTabList;
    /**
     * Index of the selected tab, used directly as an index into pages, so it must stay within the
     * pages list.
     */
    private int currentTab = 0;

    private FragmentPagerAdapter<BaseFragment<?>> pagerAdapter;
    /**
     * Pages are added in initData in the same order they are given to the pager adapter, so a tab
     * index, a pager position and a list index all refer to the same page.
     */
    private List<LineCollectFragment2> pages = new ArrayList<>();

    /**
     * Static accessors like this one hand private state to anonymous inner classes and other
     * callers that take the fragment as an argument.
     */
    public static UserInfoModel.UserInfo getUserInfo(LineListHistoryFragment fragment) {
        return fragment.userInfo;
    }
    private UserInfoModel.UserInfo userInfo;
    private  LinearLayout searchSelectLayout;
    private  LinearLayout searchSelectLayout2;
    private LinearLayout searchConditionLayout;
    private TextView searchConditionText;
    private TextView searchConditionText2;
    private EditText searchInput;
    private ImageView searchIcon;

    public static ImageView getCloseIcon(LineListHistoryFragment fragment) {
        return fragment.closeIcon;
    }
    private ImageView closeIcon;

    public static int getCurrentTab(LineListHistoryFragment fragment) {
        return fragment.currentTab;
    }

    public static List getPages(LineListHistoryFragment fragment) {
        return fragment.pages;
    }
    /**
     * Holds one of "1" to "6", set by the six condition views in onClick; "1" (country) is the
     * default and the value restored on every tab switch.
     */
    private String searchType = "1";

        private TextView countryTab;
    private TextView stateTab;
    private TextView cityTab;
    private TextView ispTab;
    private TextView zipTab;
    private TextView ipTab;

    /**
     * Static, so every instance shares one store; each call to initData replaces it with a new one
     * bound to that fragment's context.
     */
    public static CollectStore historyDb;

    public static Runnable getRefreshTask(LineListHistoryFragment fragment) {
        return fragment.refreshTask;
    }

    /**
     * Self-rescheduling task: each run queues itself again five minutes (300000 ms) later and then
     * runs the serial-number check, so one initial post keeps the check repeating.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
                // The repost is handed to the thread pool, so it is queued separately from the
                // check that follows and happens even if that check fails.
                ThreadPoolManager.getInstance().execute(()->postRefresh());
                refreshSn(LineListHistoryFragment.this);
        }

        private void postRefresh() {
            getHandler().postDelayed(getRefreshTask(LineListHistoryFragment.this), 1000 * 60 * 5);
        }
    };

    /**
     * Sends every stored serial number of type "1" to the server and writes back whether each one
     * still exists.
     */
    private void checkHistorySn() {
        try {
            // Reads the store, so historyDb must already be set by initData before this runs.
            List<LineHistoryInfoModel> lines = historyDb.queryHistory("1");
            // Builds a comma-joined list, for example serials A and B give "A,B," and the last
            // comma is cut off below.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lines.size(); i++) {
                sb.append(CryptoUtils.decode(lines.get(i).getSn()));
                sb.append(",");
            }
            // With no stored rows the builder is empty, substring(0, -1) throws, and the outer
            // catch only logs it, so no request goes out.
            EasyHttp.post(this).handler(new RequestResHandler(getAttachActivity())).api(new CheckSnApi().setSn(sb.substring(0, sb.length() - 1)).setUserName(CryptoUtils.encode(userInfo.getUsername()))).request(new HttpCallback<HttpResData<List<SnEntity>>>(this) {
                @Override
                public void onStart(Call c) {
                }

                @Override
                public void onSucceed(HttpResData<List<SnEntity>> result) {
                    // Pairs results with stored rows purely by position, so entry i of the
                    // response is taken to describe row i of the query.
                    for (int i = 0; i < lines.size(); i++) {
                        // The catch is per row, so a missing response entry or a failed update
                        // skips just that row and the loop carries on.
                        try {
                            LineHistoryInfoModel model = lines.get(i);
                            // Any non-zero exist value marks the line as usable; zero marks it
                            // unusable.
                            model.setLineUse(result.getData().get(i).getExist() != 0);
                            historyDb.update(model);
                        } catch (Exception e) {
                        }
                    }
                    try {
                        // Reloads only the visible page from the store; the other page picks up
                        // the changes whenever it next loads.
                        pages.get(currentTab).loadLocalLines();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onEnd(Call c) {
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void onFail(Exception e) {
                }
            });
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    public CollectStore getHistoryDb() {
        return historyDb;
    }

    public UserInfoModel.UserInfo getUserInfo() {
        return userInfo;
    }

    public void reloadHistory() {
        loadServerHistory();
    }

    /**
     * Downloads history of type "2" and merges it into the local store without replacing rows that
     * already exist.
     */
    private void loadServerHistory() {
        EasyHttp.post(this).api(new GetHistoryApi().setType("2")).request(new HttpCallback<HttpData<List<LineCollectModel>>>(this) {
            @Override
            public void onStart(Call c) {
            }

            @Override
            public void onSucceed(HttpData<List<LineCollectModel>> result) {
                for (int i = 0; i < result.getRetData().size(); i++) {
                    // Each entry carries an encoded JSON line, which is decoded and parsed;
                    // entries that parse to null are skipped.
                    LineHistoryInfoModel model = GsonUtils.fromJson(CryptoUtils.decode(result.getRetData().get(i).getLine()), LineHistoryInfoModel.class);
                    if (model != null) {
                        // The creation time is in seconds, so it is multiplied by 1000 before
                        // formatting, for example 1000 becomes 1000000 ms.
                        model.setBuyTime(DateUtils.formatTime(result.getRetData().get(i).getCreateTime() * 1000L));
                        model.setUsername(getUserInfo(LineListHistoryFragment.this).getUsername());
                        model.setLineUse(true);
                        try {
                            // De-duplicates by IP: a row is inserted only when no stored row has
                            // the same IP, so server data never overwrites a local row.
                            if (historyDb.query(model.getIp()).isEmpty()) {
                                historyDb.insert(model);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                }
                try {
                    pages.get(currentTab).loadLocalLines();
                } catch (Exception e) {
                }
            }

            @Override
            public void onEnd(Call c) {
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onFail(Exception e) {
            }
        });
    }

    private void scheduleRefresh() {
        // First post of refreshTask; from then on the task reposts itself every five minutes.
        getHandler().postDelayed(refreshTask, 1000 * 60 * 5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one change set elsewhere triggers only one
        // server reload, however often the fragment resumes.
        if (MMKV.defaultMMKV().decodeBool("history_change", false)) {
            MMKV.defaultMMKV().encode("history_change", false);
            loadServerHistory();
        }
    }

    public static void refreshSn(LineListHistoryFragment fragment) {
        fragment.checkHistorySn();
    }

    public static LineListHistoryFragment newInstance() {
        return new LineListHistoryFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_line_list;
    }

    @Override
    public void initView() {
        pager = findViewById(R.id.vp_line_pager);
        lineTabList = findViewById(R.id.rv_line_tab);
        tabAdapter = new LineTabAdapter(getContext());
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_078), ContextCompat.getDrawable(getContext(), R.drawable.home_group_selector)));
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_079), ContextCompat.getDrawable(getContext(), R.drawable.home_s5_selector)));

        tabAdapter.setOnTabListener(this);
        lineTabList.setAdapter(tabAdapter);

        searchSelectLayout = findViewById(R.id.ll_search_select);
        searchSelectLayout2 = findViewById(R.id.ll_search_select2);
        searchConditionLayout = findViewById(R.id.ll_search_condition);
        searchConditionText = findViewById(R.id.tv_search_condition);
        searchConditionText2 = findViewById(R.id.tv_search_condition2);
        searchInput = findViewById(R.id.et_search);
        searchIcon = findViewById(R.id.iv_search);
        closeIcon = findViewById(R.id.iv_close);
        countryTab = findViewById(R.id.tv_country);
        stateTab = findViewById(R.id.tv_state);
        cityTab = findViewById(R.id.tv_city);
        ispTab = findViewById(R.id.tv_isp);
        zipTab = findViewById(R.id.tv_zip);
        ipTab = findViewById(R.id.tv_ip);
        
        setOnClickListener(searchSelectLayout, searchSelectLayout2, searchIcon, closeIcon, countryTab, stateTab, cityTab, ispTab, zipTab, ipTab);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the input has text.
                getCloseIcon(LineListHistoryFragment.this).setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchInput.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        // Order matters: the store and user info must exist before checkHistorySn, which reads
        // both, and the pages must be added before any callback calls pages.get(currentTab).
        historyDb = new CollectStore(getContext());
        userInfo = UserManager.getInstance().getUserInfo().getInfo();
        pagerAdapter = new FragmentPagerAdapter<>(this);
        pages.add(LineCollectFragment2.newInstance("1"));
        pages.add(LineCollectFragment2.newInstance("2"));
        pagerAdapter.addFragment(pages.get(0));
        pagerAdapter.addFragment(pages.get(1));
        pager.setAdapter(pagerAdapter);
        checkHistorySn();
        loadServerHistory();
        // Scheduling goes through the thread pool, so the first timed refresh is posted apart from
        // setup.
        ThreadPoolManager.getInstance().execute(()->scheduleRefresh());
    }

    @Override
    public StatusLayout getStatusLayout() {
        // No status layout is supplied for this fragment.
        return null;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == searchSelectLayout) {
            // Opening the condition picker also re-runs the serial-number check, so availability
            // is refreshed each time the picker opens.
            checkHistorySn();
            searchConditionLayout.setVisibility(View.VISIBLE);
        } else if (view == searchSelectLayout2) {
            searchConditionLayout.setVisibility(View.GONE);
        } else if (view == searchIcon) {
            hideKeyboard(getView());
            // The typed text goes only into the argument slot that matches searchType and all
            // other slots get "", for example searchType "4" fills the fourth argument; slot order
            // is 1, 3, 6, 4, 5, 2.
            pages.get(currentTab).searchLines(searchType.equals("1") ? searchInput.getText().toString() : "",
                    searchType.equals("3") ? searchInput.getText().toString() : "",
                    searchType.equals("6") ? searchInput.getText().toString() : "",
                    searchType.equals("4") ? searchInput.getText().toString() : "",
                    searchType.equals("5") ? searchInput.getText().toString() : "",
                    searchType.equals("2") ? searchInput.getText().toString() : "");
        } else if (view == closeIcon) {
            // The text is cleared before the search call, so the search below runs with every
            // argument empty.
            searchInput.setText("");
            hideKeyboard(getView());
            pages.get(currentTab).searchLines(searchType.equals("1") ? searchInput.getText().toString() : "",
                    searchType.equals("3") ? searchInput.getText().toString() : "",
                    searchType.equals("6") ? searchInput.getText().toString() : "",
                    searchType.equals("4") ? searchInput.getText().toString() : "",
                    searchType.equals("5") ? searchInput.getText().toString() : "",
                    searchType.equals("2") ? searchInput.getText().toString() : "");
        } else if (view == countryTab) {
            // Each condition view sets searchType, shows its label in both condition text views
            // and closes the picker; it does not search by itself.
            searchType = "1";
            searchConditionText.setText(getString(R.string.text_042));
            searchConditionText2.setText(getString(R.string.text_042));
            searchConditionLayout.setVisibility(View.GONE);
        } else if (view == stateTab) {
            searchType = "2";
            searchConditionText.setText(getString(R.string.text_043));
            searchConditionText2.setText(getString(R.string.text_043));
            searchConditionLayout.setVisibility(View.GONE);
        } else if (view == cityTab) {
            searchType = "3";
            searchConditionText.setText(getString(R.string.text_044));
            searchConditionText2.setText(getString(R.string.text_044));
            searchConditionLayout.setVisibility(View.GONE);
        } else if (view == ispTab) {
            searchType = "4";
            searchConditionText.setText(getString(R.string.text_045));
            searchConditionText2.setText(getString(R.string.text_045));
            searchConditionLayout.setVisibility(View.GONE);
        } else if (view == zipTab) {
            searchType = "5";
            searchConditionText.setText(getString(R.string.text_046));
            searchConditionText2.setText(getString(R.string.text_046));
            searchConditionLayout.setVisibility(View.GONE);
        } else if (view == ipTab) {
            searchType = "6";
            searchConditionText.setText(getString(R.string.text_041));
            searchConditionText2.setText(getString(R.string.text_041));
            searchConditionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canSelect(int index) {
        // Indices 0 to 3 are accepted; any other index is refused and the tab stays as it was.
        if (index == 0 || index == 1 || index == 2 || index == 3) {
            currentTab = index;
            // Switching tabs clears the input and resets the condition to country by calling
            // onClick with countryTab, so a new page never inherits the last search.
            searchInput.setText("");
            onClick(countryTab);
            pager.setCurrentItem(index);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action starts a search, using the same slot mapping as the
        // search icon.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(getView());
            pages.get(currentTab).searchLines(searchType.equals("1") ? searchInput.getText().toString() : "",
                    searchType.equals("3") ? searchInput.getText().toString() : "",
                    searchType.equals("6") ? searchInput.getText().toString() : "",
                    searchType.equals("4") ? searchInput.getText().toString() : "",
                    searchType.equals("5") ? searchInput.getText().toString() : "",
                    searchType.equals("2") ? searchInput.getText().toString() : "");
        }
        // Returns true for every action, so the editor never falls back to its default handling,
        // even for actions other than search.
        return true;
    }

    public interface OnResultListener {
        /**
         * Callback carrying two strings back to a listener.
         */
        void onResult(String first, String second);
    }
}
