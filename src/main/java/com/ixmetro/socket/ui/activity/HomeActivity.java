/*
 * Runs the main screen: a side drawer with account views and setting, about and logout entries,
 * plus a four-page pager driven by a navigation list. initView wires the views and navigation
 * items, and initData builds the four fragments in the same order. initData also starts the device
 * and update requests and registers one SoProxy state listener. That listener mirrors each state
 * into proxyState and connected and forwards it to either the group page or the line page, chosen
 * by pageIndex. Fragments and dialog callbacks call back in through connectProxy, startProxy,
 * stopProxy and the logout hooks, and startProxy depends on userInfo, which initData sets.
 */
package com.ixmetro.socket.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.ixmetro.socket.R;
import app.manager.UserManager;
import com.ixmetro.socket.aop.SingleClick;
import com.ixmetro.socket.app.AppActivity;
import app.base.BaseFragment;
import com.ixmetro.socket.http.api.GetDevicesApi;
import com.ixmetro.socket.http.api.LogoutApi;
import com.ixmetro.socket.http.api.UpdataApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.IpNumModel;
import com.ixmetro.socket.http.model.UpdateEntity;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.manager.AppManager;
import app.ui.adapter.HomeNavAdapter;
import com.ixmetro.socket.ui.dialog.Callbacks;
import com.ixmetro.socket.ui.dialog.HintDialogs;
import com.ixmetro.socket.ui.dialog.UpdateDialogs;
import app.line.fragment.GroupStatusFragment;
import app.line.fragment.LineFragment2;
import app.line.fragment.LineListFragment;
import app.line.fragment.LineListHistoryFragment;
import app.bridge.HomeCallback;
import app.bridge.SettingCallback;
import app.common.CryptoUtils;
import com.ixmetro.socket.util.ExitGuard;
import com.hjq.base.BaseDialog;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.proxy.sosdk.SoConnectMode;
import com.proxy.sosdk.SoError;
import com.proxy.sosdk.SoListener;
import com.proxy.sosdk.SoProxy;

import okhttp3.Call;

public final class HomeActivity extends AppActivity implements HomeNavAdapter.NavSelectListener {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the intent, so the caller does not need to be part of a task
     * for the launch to work.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private DrawerLayout drawerLayout;
    private LinearLayout drawerContent;
    private TextView usernameView;
    private TextView emailView;
    private TextView userIpsView;
    private TextView settingView;
    private TextView aboutView;
    private LinearLayout logoutView;

    private ViewPager homePager;
    private RecyclerView navigationList;
    private HomeNavAdapter navigationAdapter;
    private FragmentPagerAdapter<BaseFragment<?>> fragmentAdapter;
    private GroupStatusFragment groupFragment;
    private LineFragment2 s5Fragment;
    private LineListFragment collectFragment;
    private LineListHistoryFragment historyFragment;

    private UserInfoModel userInfo;
    private IpNumModel ipNumModel;
    private HintDialogs.HintDialog hintDialog;
    /**
     * Starts false. It becomes true on proxy state 2 and false on states 0 and 4. logout reads it
     * to decide whether the proxy must be stopped.
     */
    public boolean connected = false;

    /**
     * Holds the last raw state reported by the proxy listener, in the range 0 to 4. It starts at 0
     * before any callback arrives.
     */
    public int proxyState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerContent = findViewById(R.id.ll_drawer);
        usernameView = findViewById(R.id.tv_username);
        emailView = findViewById(R.id.tv_email);
        userIpsView = findViewById(R.id.tv_user_ips);
        settingView = findViewById(R.id.tv_setting);
        aboutView = findViewById(R.id.tv_about);
        logoutView = findViewById(R.id.ll_logout);

        homePager = findViewById(R.id.vp_home_pager);
        navigationList = findViewById(R.id.rv_home_navigation);
        navigationAdapter = new HomeNavAdapter(this);
        // Item order must match the fragment order in initData, because canSelect uses one
        // position for both the adapter and the pager: 0 group, 1 line, 2 collect, 3 history.
        navigationAdapter.addItem(new HomeNavAdapter.NavItem(
                getString(R.string.text_074),
                ContextCompat.getDrawable(this, R.drawable.home_group_selector)));
        navigationAdapter.addItem(new HomeNavAdapter.NavItem(
                getString(R.string.text_075),
                ContextCompat.getDrawable(this, R.drawable.home_s5_selector)));
        navigationAdapter.addItem(new HomeNavAdapter.NavItem(
                getString(R.string.text_085),
                ContextCompat.getDrawable(this, R.drawable.home_collect_selector)));

        navigationAdapter.addItem(new HomeNavAdapter.NavItem(
                getString(R.string.text_086),
                ContextCompat.getDrawable(this, R.drawable.home_history_selector)));
        // Selection taps are passed to canSelect, which decides whether an item is accepted and
        // switches the pager.
        navigationAdapter.setActivityListener(this);
        navigationList.setAdapter(navigationAdapter);
        // All three drawer entries share onClick, which tells them apart by comparing view
        // identity.
        setOnClickListener(settingView, aboutView, logoutView);
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        try {
            // Fragments are added in the same order as the navigation items, so pager page N is
            // the fragment for navigation position N.
            fragmentAdapter = new FragmentPagerAdapter<>(this);
            groupFragment = GroupStatusFragment.newInstance();
            s5Fragment = LineFragment2.newInstance();
            collectFragment = LineListFragment.newInstance();
            historyFragment = LineListHistoryFragment.newInstance();
            fragmentAdapter.addFragment(groupFragment);
            fragmentAdapter.addFragment(s5Fragment);
            fragmentAdapter.addFragment(collectFragment);
            fragmentAdapter.addFragment(historyFragment);
            homePager.setAdapter(fragmentAdapter);
            // onNewIntent in this class only calls super, so this passes the launch intent to the
            // base handling.
            onNewIntent(getIntent());
            // Both requests are asynchronous, so their results arrive in callbacks after initData
            // has returned.
            loadDevices();
            // userInfo must be set before any proxy start, because startProxy() reads the
            // password from it.
            userInfo = UserManager.getInstance().getUserInfo();
            checkUpdate();
            // Each state is routed by pageIndex. Page 0 receives groupFragment.onStateChanged, and
            // pages 1, 2 and 3 receive s5Fragment.updateStatus. For example, state 2 arriving
            // while the history page (3) is shown updates s5Fragment.
            SoProxy.getInstance().setProxyListener(new SoListener() {

                // 0 stopped, 1 connecting, 2 connected, 3 stopping, 4 error
                @Override
                public void proxyState(int state, SoError error) {
                    switch (state) {
                        case 0:
                            Log.e("TAG", "已断开" + System.currentTimeMillis());
                            proxyState = 0;
                            // The connected flag changes only on states 0, 2 and 4. The
                            // transitional states 1 and 3 keep the previous value; logout()
                            // reads proxyState for a connection still in progress.
                            connected = false;
                            if (pageIndex == 0) {
                                groupFragment.onStateChanged(0);
                            } else {
                                s5Fragment.updateStatus(0);
                            }
                            break;
                        case 1:
                            Log.e("TAG", "连接中..." + System.currentTimeMillis());
                            proxyState = 1;
                            if (pageIndex == 0) {
                                groupFragment.onStateChanged(1);
                            } else {
                                s5Fragment.updateStatus(1);
                            }
                            // A toast is shown only for the connecting and connected states.
                            // Stopped, stopping and error change the UI without a toast.
                            Toast.makeText(HomeActivity.this, HomeActivity.this.getString(R.string.text_058), Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Log.e("TAG", "已连接" + System.currentTimeMillis());
                            proxyState = 2;
                            connected = true;
                            if (pageIndex == 0) {
                                groupFragment.onStateChanged(2);
                            } else {
                                s5Fragment.updateStatus(2);
                            }
                            Toast.makeText(HomeActivity.this, HomeActivity.this.getString(R.string.text_040), Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Log.e("TAG", "断开中..." + System.currentTimeMillis());
                            proxyState = 3;
                            if (pageIndex == 0) {
                                groupFragment.onStateChanged(3);
                            } else {
                                s5Fragment.updateStatus(3);
                            }
                            break;
                        case 4:
                            // The error state clears connected, like state 0, but writes no log
                            // line and shows no toast.
                            proxyState = 4;
                            connected = false;
                            if (pageIndex == 0) {
                                groupFragment.onStateChanged(4);
                            } else {
                                s5Fragment.updateStatus(4);
                            }
                            break;
                    }
                }
            });
            //状态回调
        } catch (Exception e) {
        }
    }

    private void checkUpdate() {
        // The version sent is the fixed string "5". A null body or code -1 shows the shared hint
        // dialog. Code 0 with exec_type 2 shows nothing. Any other exec_type opens the update
        // dialog. Codes other than 0 and -1 are ignored.
        EasyHttp.post(this).api(new UpdataApi().setVersion(String.valueOf(5)))
                .request(new HttpCallback<HttpData<UpdateEntity>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<UpdateEntity> data) {
                        if (data != null && data.getCode() != -1) {
                            if (data.getCode() == 0) {
                                // exec_type is a string parsed three times with Integer.parseInt,
                                // so a non-numeric value would throw NumberFormatException inside
                                // this callback.
                                if (Integer.parseInt(data.getRetData().getExec_type()) == 2) {
                                    return;
                                }
                                UpdateEntity entity = data.getRetData();
                                new UpdateDialogs.UpdateDialog(HomeActivity.this)
                                        .setVersion(entity.getShow_version())
                                        .setForceUpdate(Integer.parseInt(data.getRetData().getExec_type()) == 3)
                                        .setDesc(entity.getDesc())
                                        .setDownloadUrl(entity.getDown_url())
                                        .setType(Integer.parseInt(data.getRetData().getExec_type()))
                                        .show();
                            }
                        } else {
                            // loadDevices uses the same guard. A hint dialog that is already
                            // showing is kept rather than stacked, so at most one of these is
                            // visible at a time.
                            if (hintDialog == null || !hintDialog.isShowing()) {
                                hintDialog = new HintDialogs.HintDialog(HomeActivity.this)
                                        .setMessage(getString(R.string.text_073));
                                hintDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    private void loadDevices() {
        // Only the response code is read here. Code 0 dismisses a visible hint dialog, and a null
        // body or code -1 shows one. The device data itself is not applied to the drawer in this
        // callback.
        EasyHttp.post(this).api(new GetDevicesApi())
                .request(new HttpCallback<HttpData<GetDevicesApi.DeviceBean>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onSucceed(HttpData<GetDevicesApi.DeviceBean> data) {
                        if (data != null && data.getCode() != -1) {
                            if (data.getCode() == 0) {
                                if (null != hintDialog && hintDialog.isShowing()) {
                                    hintDialog.dismiss();
                                }
                            }
                        } else {
                            if (hintDialog == null || !hintDialog.isShowing()) {
                                hintDialog = new HintDialogs.HintDialog(HomeActivity.this)
                                        .setMessage(getString(R.string.text_073));
                                hintDialog.show();
                            }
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

    /**
     * Starts a new instance without extra flags, fades between the two, and then finishes the
     * current one, so the screen is rebuilt from initView and initData.
     */
    private void restartActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        finish();
    }

    /**
     * Set only by canSelect and kept in the range 0 to 3. The proxy listener and updateProxyPage
     * read it to choose which fragment receives state changes.
     */
    public int pageIndex = 0;

    public IpNumModel getIpNumModel() {
        return ipNumModel;
    }

    @Override
    public boolean canSelect(int position) {
        // Positions 0 to 3 are accepted. Any other position returns false and leaves both
        // pageIndex and the pager unchanged.
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            pageIndex = position;
            homePager.setCurrentItem(pageIndex);
            return true;
        }
        return false;
    }

    @Override
    public void onLeftClick(View v) {
        drawerLayout.closeDrawer(drawerContent);

    }

    @Override
    public void onBackPressed() {
        // When ExitGuard.check returns false, a toast is shown and the activity stays open.
        // Otherwise the task is moved to the back, and 300 ms later AppManager finishes all
        // activities.
        if (!ExitGuard.check()) {
            toast(R.string.text_005);
            return;
        }
        moveTaskToBack(false);
        postDelayed(() -> AppManager.getInstance().finishAllActivities(), 300);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @SingleClick
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        // The views are matched by reference against the fields set in initView, so any other view
        // clicked here does nothing.
        if (view == settingView) {
            SettingActivity.start(this, new SettingCallback(this));
        } else if (view == aboutView) {
            startActivity(AboutActivity.class);
        } else if (view == logoutView) {
            // Opens a confirmation dialog whose listener is a HomeCallback wrapping this activity.
            // The logout request itself is not sent from here.
            new Callbacks.Builder(this)
                    .setTitle(getString(R.string.text_054))
                    .setMessage(getString(R.string.text_071))
                    .setColor(getColor(R.color.color_027AFE))
                    .setCancelText(getString(R.string.text_070))
                    .setListener(new HomeCallback(this))
                    .show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setIpNumModel(IpNumModel ipNumModel) {
        this.ipNumModel = ipNumModel;
    }

    /**
     * Public entry point for logout from outside this class. The dialog argument is not used.
     */
    public void onLogoutRequest(BaseDialog dialog) {
        logout();
    }

    private void onLogoutConfirmed(BaseDialog dialog) {
        logout();
    }

    /**
     * Public wrapper that lets outside callers reach the private restartActivity.
     */
    public void recreateActivity() {
        restartActivity();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void connectProxy(String lineJson, String timeType) {
        // Highlights navigation item 1 and switches to page 1 before the line is handed over. As a
        // result pageIndex is 1, and later proxy states reach s5Fragment.
        navigationAdapter.setSelectedPosition(1);
        canSelect(1);
        s5Fragment.onLineSelected(lineJson, timeType);
    }

    /**
     * Sends state 0 to the fragment that is not currently selected. With pageIndex 0 the line page
     * gets updateStatus(0), and on any other page the group page gets onStateChanged(0).
     */
    public void updateProxyPage() {
        if (pageIndex == 0) {
            s5Fragment.updateStatus(0);
        } else {
            groupFragment.onStateChanged(0);
        }
    }


    public void showDevice(GetDevicesApi.DeviceBean deviceBean) {
        // Fills the drawer's name, email and balance views. deviceBean and its info must be
        // non-null.
        usernameView.setText(deviceBean.getInfo().getUsername());
        emailView.setText(deviceBean.getInfo().getEmail());
        userIpsView.setText(deviceBean.getBalance());
    }

    private void logout() {
        // Nothing changes locally unless the request succeeds. On failure the exception message is
        // shown as a toast and the user stays on this screen.
        EasyHttp.post(this).api(new LogoutApi())
                .request(new HttpCallback<HttpData<UpdateEntity>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<UpdateEntity> data) {
                        // The three fragment flags are cleared before any stop is requested.
                        groupFragment.stopPending = false;
                        groupFragment.saveFinished = false;
                        s5Fragment.reconnectPending = false;
                        // The proxy is stopped when the last settled state was connected
                        // (state 2), or while it is still connecting (state 1).
                        if (connected || proxyState == 1) {
                            stopProxy();
                        }
                        // The login screen is started before this activity finishes, so the task
                        // keeps a visible activity.
                        LoginActivity.start(HomeActivity.this);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    public void startProxy(String username, String serverAddress) {
        // The stored password from userInfo is decoded and then MD5-hashed through CryptoUtils.
        // The username passed in is used only for logging and the start call.
        String pwd = CryptoUtils.md5(CryptoUtils.decode(userInfo.getInfo().getPwd()));
        LogUtils.e("name:" + username);
        LogUtils.e("ipPort:" + serverAddress);
        // Selects SOCKS mode, sets outline to false, and passes this app's own package name to
        // setDisAllowPackages before the start call.
        SoProxy.getInstance().setConnecMode(SoConnectMode.SOCKS_MODE);
        SoProxy.getInstance().setOutLine(false);
        SoProxy.getInstance().setDisAllowPackages("com.ixmetro.socket");
        // Note the argument order: server address first, then user name, then the hashed password.
        SoProxy.getInstance().startProxy(serverAddress, username, pwd);
        // Called right after the start request rather than in a state callback, so it runs before
        // the listener reports connecting.
        updateProxyPage();
    }

    public void stopProxy() {
        // The stop runs through the activity handler after 10 ms rather than inline. As in
        // startProxy, setOutLine(false) is called before stopProxy.
        getHandler().postDelayed(() -> {
            SoProxy.getInstance().setOutLine(false);
            SoProxy.getInstance().stopProxy();
        }, 10);
    }

}
