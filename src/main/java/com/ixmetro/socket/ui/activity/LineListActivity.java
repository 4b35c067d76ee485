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

import androidx.recyclerview.widget.RecyclerView;

import b.b.p0;

import c.i.b.d_2;
import c.i.b.j;
import c.i.d.b_2;
import c.i.d.l.a_2;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.api.GetIpApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.IpNumModel;
import com.kit.app.annotation.SingleClick;
import com.kit.app.base.BaseActivity;
import com.kit.app.base.BaseFragment;
import app.ui.adapter.LineTabAdapter;
import app.line.fragment.LineFragment;

import okhttp3.Call;

public final class LineListActivity extends BaseActivity
        implements LineTabAdapter.TabSelectListener, TextView.OnEditorActionListener {
    public static final String EXTRA_LINE = "line";
    public static final String EXTRA_TYPE = "type";
    private int pageIndex = 0;
    private b.b0.a.d_2 viewPager;
    private RecyclerView tabRecycler;
    private LineTabAdapter tabAdapter;
    private j<BaseFragment<?>> pageAdapter;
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
    public IpNumModel ipNum;
    private String searchType = "1";

    public interface LineSelectListener {
        void onLineSelected(String line, String lineType);
    }

    public static void startForResult(d_2 activity, LineSelectListener listener) {
        activity.R1(new Intent(activity, LineListActivity.class), (resultCode, data) -> {
            // 判断拿到的数据是否合法
            if (data != null && listener != null) {
                String line = data.getStringExtra("line");
                String type = data.getStringExtra("type");
                listener.onLineSelected(line, type);
            }
        });
    }

    @Override
    public int I1() {
        return R.layout.activity_line;
    }

    @Override
    public void K1() {
        pageAdapter = new j<>(this);
        pageOne = LineFragment.newInstance("1");
        pageTwo = LineFragment.newInstance("2");
        pageThree = LineFragment.newInstance("3");
        pageAdapter.y(pageOne);
        pageAdapter.y(pageTwo);
        pageAdapter.y(pageThree);
        viewPager.g0(pageAdapter);
        GetIpNum();
    }

    private void GetIpNum(){
        b_2.j(this)
                .a(new GetIpApi())
                .s(new a_2<HttpData<IpNumModel>>(this) {
                    @Override
                    public void K0(Call call) {

                    }

                    @Override
                    public void n(Call call) {

                    }

                    @Override
                    public void b0(HttpData<IpNumModel> data) {
                        if(data != null){
                            ipNum = data.getData();
                        }
                    }

                    @Override
                    @p0(api = Build.VERSION_CODES.M)
                    public void e0(Exception e) {

                    }
                });
    }


    @Override
    public void N1() {
        viewPager = findViewById(R.id.vp_line_pager);
        tabRecycler = findViewById(R.id.rv_line_tab);
        tabAdapter = new LineTabAdapter(this);
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_078), b.i.c.c_2.h(this, R.drawable.home_group_selector)));
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_079), b.i.c.c_2.h(this, R.drawable.home_s5_selector)));
        tabAdapter.addItem(new LineTabAdapter.TabItem(getString(R.string.text_080), b.i.c.c_2.h(this, R.drawable.home_s5_selector)));
        tabAdapter.setActivityListener(this);
        tabRecycler.T1(tabAdapter);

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
        g(searchSelectLayout,searchSelectLayout2,searchIcon,
                closeIcon,countryView,stateView,cityView,ispView,zipView,ipView);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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

    @Override
    public boolean canSelect(int position) {
        if(position==0||position==1||position==2||position==3){
            pageIndex = position;
            searchEdit.setText("");
            onClick(countryView);
            viewPager.h0(position);
            return true;
        }
        return false;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if(v == searchSelectLayout){
            searchConditionLayout.setVisibility(View.VISIBLE);
        }else if(v == searchSelectLayout2){
            // 收起搜索条件
            searchConditionLayout.setVisibility(View.GONE);
        }else if(v == searchIcon){
            u(getCurrentFocus());
            if(pageIndex == 0){
                pageOne.reload(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }else if(pageIndex == 1){
                pageTwo.reload(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }else if(pageIndex == 2){
                pageThree.reload(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }
        }else if(v == closeIcon){
            searchEdit.setText("");
        }else if(v == countryView){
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

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            u(getCurrentFocus());
            if(pageIndex == 0){
                pageOne.reload(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }else if(pageIndex == 1){
                pageTwo.reload(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }else if(pageIndex == 2){
                pageThree.reload(
                        searchType.equals("1") ? searchEdit.getText().toString() : "",
                        searchType.equals("3") ? searchEdit.getText().toString() : "",
                        searchType.equals("6") ? searchEdit.getText().toString() : "",
                        searchType.equals("4") ? searchEdit.getText().toString() : "",
                        searchType.equals("5") ? searchEdit.getText().toString() : "",
                        searchType.equals("2") ? searchEdit.getText().toString() : "");
            }
        }
        return true;
    }
}
