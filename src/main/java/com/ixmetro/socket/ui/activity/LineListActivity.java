/*
 * Shows three line lists in a ViewPager, switched by a tab strip, with a search bar that filters
 * whichever list is showing. The tab adapter calls canSelect, which resets the search and changes
 * the page. A condition menu sets searchType ("1"–"6"). The search icon or the keyboard search
 * action then passes the typed text to the current fragment's applyFilter, in the argument slot
 * for that code, with empty strings in the others. Callers open the screen through startForResult
 * and get the chosen line and type from the result extras. initData uses the viewPager found in
 * initView, so initView must run first.
 */
package com.ixmetro.socket.ui.activity;

import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.RequiresApi;

import com.hjq.base.BaseActivity;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.GetIpApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.IpNumModel;
import com.ixmetro.socket.aop.SingleClick;
import com.ixmetro.socket.app.AppActivity;
import app.base.BaseFragment;
import app.ui.adapter.LineTabAdapter;
import app.line.fragment.LineFragment;

import okhttp3.Call;

public final class LineListActivity extends AppActivity
        implements LineTabAdapter.TabSelectListener, TextView.OnEditorActionListener {
    /**
     * Extra keys that startForResult's callback reads from the result Intent, so whatever sets the
     * result has to use these same keys.
     */
    public static final String EXTRA_LINE = "line";
    public static final String EXTRA_TYPE = "type";
    /**
     * Position of the page on screen. canSelect sets it, and the two search handlers read it to
     * pick which fragment gets applyFilter; 0, 1 and 2 map to pageOne, pageTwo and pageThree.
     */
    private int pageIndex = 0;
    private ViewPager viewPager;
    private RecyclerView tabRecycler;
    private LineTabAdapter tabAdapter;
    private FragmentPagerAdapter<BaseFragment<?>> pageAdapter;
    /**
     * The pages are kept as fields so the search handlers can call applyFilter on them directly,
     * instead of looking them up through the pager adapter.
     */
    private LineFragment pageOne;
    private LineFragment pageTwo;
    private LineFragment pageThree;
    private LinearLayout searchSelectLayout;
    private LinearLayout searchConditionLayout;
    private LinearLayout searchSelectLayout2;
    private TextView conditionText;
    private TextView conditionText2;
    private EditText searchEdit;
    private ImageView searchIcon;
    private ImageView closeIcon;
    private RecyclerView lineRecycler;
    private TextView countryView;
    private TextView stateView;
    private TextView cityView;
    private TextView ispView;
    private TextView zipView;
    private TextView ipView;
    /**
     * Filled only by a successful loadIpNum response, so it stays null until that request returns.
     */
    public IpNumModel ipNum;
    /**
     * Code of the field the search text applies to. onClick sets it from the condition views: "1"
     * country, "2" state, "3" city, "4" isp, "5" zip and "6" ip. It starts as "1", and canSelect
     * resets it to "1" on every accepted tab change.
     */
    private String searchType = "1";

    public interface LineSelectListener {
        void onLineSelected(String line, String lineType);
    }

    /**
     * The result callback ignores resultCode and calls the listener whenever an Intent comes back,
     * so a result that carries data still reaches it. A missing extra arrives as null.
     */
    public static void startForResult(BaseActivity activity, LineSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, LineListActivity.class), (resultCode, data) -> {
            // 判断拿到的数据是否合法
            if (data != null && listener != null) {
                String line = data.getStringExtra(EXTRA_LINE);
                String type = data.getStringExtra(EXTRA_TYPE);
                listener.onLineSelected(line, type);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_line;
    }

    @Override
    public void initData() {
        // The order of addFragment sets the pager positions 0, 1 and 2, which must match the tab
        // order in initView and the pageIndex checks in the search handlers.
        pageAdapter = new FragmentPagerAdapter<>(this);
        pageOne = LineFragment.newInstance("1");
        pageTwo = LineFragment.newInstance("2");
        pageThree = LineFragment.newInstance("3");
        pageAdapter.addFragment(pageOne);
        pageAdapter.addFragment(pageTwo);
        pageAdapter.addFragment(pageThree);
        viewPager.setAdapter(pageAdapter);
        // The request is asynchronous, so ipNum is still unset when initData returns.
        loadIpNum();
    }

    /**
     * Only onSucceed does anything. A failed request leaves ipNum as it was, and a null response
     * assigns nothing.
     */
    private void loadIpNum(){
        EasyHttp.post(this)
                .api(new GetIpApi())
                .request(new HttpCallback<HttpData<IpNumModel>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<IpNumModel> data) {
                        if(data != null){
                            ipNum = data.getRetData();
                        }
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onFail(Exception e) {

                    }
                });
    }


    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_line_pager);
        tabRecycler = findViewById(R.id.rv_line_tab);
        // Three tabs are added in the same order as the three fragments. The adapter reports tab
        // presses back through canSelect, because this activity is its listener.
        tabAdapter = new LineTabAdapter(this);
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_078), ContextCompat.getDrawable(this, R.drawable.home_group_selector)));
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_079), ContextCompat.getDrawable(this, R.drawable.home_s5_selector)));
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_080), ContextCompat.getDrawable(this, R.drawable.home_s5_selector)));
        tabAdapter.setOnTabListener(this);
        tabRecycler.setAdapter(tabAdapter);

        searchSelectLayout = findViewById(R.id.ll_search_select);
        searchSelectLayout2 = findViewById(R.id.ll_search_select2);
        searchConditionLayout = findViewById(R.id.ll_search_condition);
        conditionText = findViewById(R.id.tv_search_condition);
        conditionText2 = findViewById(R.id.tv_search_condition2);
        searchEdit = findViewById(R.id.et_search);
        searchIcon = findViewById(R.id.iv_search);
        closeIcon = findViewById(R.id.iv_close);
        countryView = findViewById(R.id.tv_country);
        stateView = findViewById(R.id.tv_state);
        cityView = findViewById(R.id.tv_city);
        ispView = findViewById(R.id.tv_isp);
        zipView = findViewById(R.id.tv_zip);
        ipView = findViewById(R.id.tv_ip);
        // Every one of these views is routed to onClick, which tells them apart by identity.
        setOnClickListener(searchSelectLayout,searchSelectLayout2,searchIcon,
                closeIcon,countryView,stateView,cityView,ispView,zipView,ipView);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the clear icon only while the field has text. When closeIcon empties the
                // field, this fires again and hides the icon.
                LineListActivity.getCloseIcon(LineListActivity.this).setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        searchEdit.setOnEditorActionListener(this);
    }

    private static ImageView getCloseIcon(LineListActivity lineListActivity) {
        return lineListActivity.closeIcon;
    }

    /**
     * Accepts positions 0–3 and returns false otherwise. On acceptance it clears the search text,
     * resets the condition to country by going through onClick(countryView), which also collapses
     * the menu, and then moves the pager. No filter is applied here, so a page keeps whatever
     * filter it last had.
     */
    @Override
    public boolean canSelect(int position) {
        if(position==0||position==1||position==2||position==3){
            pageIndex = position;
            searchEdit.setText("");
            onClick(countryView);
            viewPager.setCurrentItem(position);
            return true;
        }
        return false;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // searchSelectLayout opens the condition menu and searchSelectLayout2 closes it. Picking a
        // condition also closes it.
        if(v == searchSelectLayout){
            searchConditionLayout.setVisibility(View.VISIBLE);
        }else if(v == searchSelectLayout2){
            // 收起搜索条件
            searchConditionLayout.setVisibility(View.GONE);
        }else if(v == searchIcon){
            // Hides the keyboard before filtering so it does not cover the refreshed list.
            hideKeyboard(getCurrentFocus());
            if(pageIndex == 0){
                // The applyFilter arguments go in code order 1, 3, 6, 4, 5, 2, which is not
                // numeric order. For example, searchType "4" with text "abc" gives ("", "", "",
                // "abc", "", "").
                pageOne.applyFilter(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }else if(pageIndex == 1){
                pageTwo.applyFilter(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }else if(pageIndex == 2){
                pageThree.applyFilter(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }
        }else if(v == closeIcon){
            // Only empties the field; the current page keeps its last filter until the next
            // search.
            searchEdit.setText("");
        }else if(v == countryView){
            // Each condition view sets its code, writes the same label into both condition texts,
            // and closes the menu.
            searchType = "1";
            conditionText.setText(getString(R.string.text_042));
            conditionText2.setText(getString(R.string.text_042));
            searchConditionLayout.setVisibility(View.GONE);
        }else if(v == stateView){
            searchType = "2";
            conditionText.setText(getString(R.string.text_043));
            conditionText2.setText(getString(R.string.text_043));
            searchConditionLayout.setVisibility(View.GONE);
        }else if(v == cityView){
            searchType = "3";
            conditionText.setText(getString(R.string.text_044));
            conditionText2.setText(getString(R.string.text_044));
            searchConditionLayout.setVisibility(View.GONE);
        }else if(v == ispView){
            searchType = "4";
            conditionText.setText(getString(R.string.text_045));
            conditionText2.setText(getString(R.string.text_045));
            searchConditionLayout.setVisibility(View.GONE);
        }else if(v == zipView){
            searchType = "5";
            conditionText.setText(getString(R.string.text_046));
            conditionText2.setText(getString(R.string.text_046));
            searchConditionLayout.setVisibility(View.GONE);
        }else if(v == ipView){
            searchType = "6";
            conditionText.setText(getString(R.string.text_041));
            conditionText2.setText(getString(R.string.text_041));
            searchConditionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the keyboard's search action runs the filter, using the same argument mapping as the
     * search icon.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(getCurrentFocus());
            if(pageIndex == 0){
                pageOne.applyFilter(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }else if(pageIndex == 1){
                pageTwo.applyFilter(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }else if(pageIndex == 2){
                pageThree.applyFilter(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }
        }
        // Returns true for every action, so other editor actions are consumed as well and get no
        // default handling.
        return true;
    }
}
