/*
 * Launch screen. It sets the language suffix from the current app language, posts InitApi and
 * stores the returned InitBean in UserManager. With a cached username and password it logs in
 * again and opens HomeActivity; otherwise it opens LoginActivity. A failed request also falls back
 * to LoginActivity. A null reply or ret -1 only shows a dialog and leaves the splash open, and the
 * back key is disabled.
 */
package com.ixmetro.socket.ui.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.language.MultiLanguages;
import com.hjq.toast.ToastUtils;

import com.ixmetro.socket.R;
import com.ixmetro.socket.app.AppActivity;
import app.manager.UserManager;
import com.ixmetro.socket.http.api.InitApi;
import com.ixmetro.socket.http.api.LoginApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.ui.dialog.MessageDialog;

import okhttp3.Call;

/**
 *    desc   : 启动页
 */
public final class SplashActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    /**
     * 如果当前 Activity 不是任务栈中的第一个 Activity，且是从桌面图标启动的，就直接关闭当前页面
     */
    @Override
    public void initActivity() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    finish();
                    return;
                }
            }
        }
        // Runs only when the early finish above did not happen.
        super.initActivity();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Keeps UserManager's suffix in step with the app language across restarts: a "zh" code
        // gives "_zh_hk" and anything else gives "_en".
        if (MultiLanguages.getAppLanguage(this).getLanguage().equals("zh")) {
            UserManager.getInstance().setLanguageSuffix("_zh_hk");
        } else {
            UserManager.getInstance().setLanguageSuffix("_en");
        }
        requestInit();
    }

    private void requestInit() {
        EasyHttp.post(this).api(new InitApi())
                .request(new HttpCallback<HttpData<InitApi.InitBean>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<InitApi.InitBean> data) {
                        if (data == null || data.getRet() == -1) {
                            // The dialog prefers the server's message. For example, ret -1 with
                            // msg "busy" shows "busy", while a null reply or an empty msg shows
                            // text_073.
                            String hint = (data == null || data.getMsg().isEmpty()) ? getString(R.string.text_073) : data.getMsg();
                            new MessageDialog.Builder(SplashActivity.this).setMessage(hint).show();
                            return;
                        }
                        // Only ret 0 continues; any other ret leaves the splash on screen with
                        // nothing shown.
                        if (data.getRet() == 0) {
                            InitApi.InitBean initBean = data.getRetData();
                            UserManager.getInstance().setInitBean(initBean);
                            // Both cached values must be non-empty to try an automatic login;
                            // RegisterActivity.login stores them after a successful sign-up.
                            if (!UserManager.getInstance().getUsername().isEmpty() && !UserManager.getInstance().getPassword().isEmpty()) {
                                login(SplashActivity.this);
                            } else {
                                LoginActivity.start(SplashActivity.this);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtils.show(e.getMessage());
                        // Without the init reply the splash cannot go on; the login screen can.
                        LoginActivity.start(SplashActivity.this);
                        finish();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * A static entry to the private login below, called from the init callback.
     */
    public static void login(SplashActivity activity) {
        activity.loginWithCache();
    }

    private void loginWithCache() {
        EasyHttp.post(this).api(new LoginApi()
                .setUsername(UserManager.getInstance().getUsername())
                .setPassword(UserManager.getInstance().getPassword())
                .setName(UserManager.getInstance().getName())
        ).request(new HttpCallback<HttpData<UserInfoModel>>(SplashActivity.this) {

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpData<UserInfoModel> data) {
                // A null reply or ret -1 shows text_073 and leaves the splash on screen. Ret 0
                // stores only the user info, and the cached username and password stay as they
                // were.
                if (data == null || data.getRet() == -1) {
                    new MessageDialog.Builder(SplashActivity.this).setMessage(getString(R.string.text_073)).show();
                    return;
                }
                if (data.getRet() == 0) {
                    UserInfoModel user = data.getRetData();
                    UserManager.getInstance().setUserInfo(user);
                    HomeActivity.start(SplashActivity.this);
                    finish();
                }
            }

            @Override
            public void onFail(Exception e) {
                // Any failure goes straight to the login screen without a toast, because the base
                // failure handling is not called here.
                LoginActivity.start(SplashActivity.this);
                finish();
            }

            @Override
            public void onEnd(Call call) {

            }
        });
    }

    @Override
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        // Hides the status and navigation bars for the whole splash.
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * Back is ignored, so the splash closes only through one of the finish calls above.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Deprecated
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
