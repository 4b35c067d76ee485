package com.ixmetro.socket.ui.activity;

import android.content.Intent;

import b.b.k0;

import c.h.a.i_2;
import c.i.d.l.a_2;

import com.ixmetro.socket.R;
import com.ixmetro.socket.app.AppActivity;
import com.ixmetro.socket.config.AppConfig;
import com.ixmetro.socket.http.api.InitApi;
import com.ixmetro.socket.http.api.LoginApi;
import com.ixmetro.socket.http.model.HttpData;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.ixmetro.socket.ui.dialog.Dialogs;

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
        super.initActivity();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        if (c.i.e.g_2.f(this).getLanguage().equals("zh")) {
            AppConfig.getInstance().setLanguageSuffix("_zh_hk");
        } else {
            AppConfig.getInstance().setLanguageSuffix("_en");
        }
        requestInit();
    }

    private void requestInit() {
        c.i.d.b_2.j(this).a(new InitApi())
                .s(new a_2<HttpData<InitApi.InitBean>>(this) {

                    @Override
                    public void K0(Call call) {

                    }

                    @Override
                    public void b0(HttpData<InitApi.InitBean> data) {
                        if (data == null || data.getRet() == -1) {
                            String hint = (data == null || data.getMsg().isEmpty()) ? getString(R.string.text_073) : data.getMsg();
                            new Dialogs.Builder(SplashActivity.this).setMessage(hint).Y();
                            return;
                        }
                        if (data.getRet() == 0) {
                            InitApi.InitBean initBean = data.getRetData();
                            AppConfig.getInstance().setInitBean(initBean);
                            if (!AppConfig.getInstance().getUsername().isEmpty() && !AppConfig.getInstance().getPassword().isEmpty()) {
                                login(SplashActivity.this);
                            } else {
                                LoginActivity.start(SplashActivity.this);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void e0(Exception e) {
                        super.e0(e);
                        c.i.h.k.u(e.getMessage());
                    }

                    @Override
                    public void n(Call call) {

                    }
                });
    }

    public static void login(SplashActivity activity) {
        activity.loginWithCache();
    }

    private void loginWithCache() {
        c.i.d.b_2.j(this).a(new LoginApi()
                .setUsername(AppConfig.getInstance().getUsername())
                .setPassword(AppConfig.getInstance().getPassword())
                .setName(AppConfig.getInstance().getName())
        ).s(new a_2<HttpData<UserInfoModel>>(SplashActivity.this) {

            @Override
            public void K0(Call call) {

            }

            @Override
            public void b0(HttpData<UserInfoModel> data) {
                if (data == null || data.getRet() == -1) {
                    new Dialogs.Builder(SplashActivity.this).setMessage(getString(R.string.text_073)).Y();
                    return;
                }
                if (data.getRet() == 0) {
                    UserInfoModel user = data.getRetData();
                    AppConfig.getInstance().setUserInfo(user);
                    HomeActivity.start(SplashActivity.this);
                    finish();
                }
            }

            @Override
            public void e0(Exception e) {
                LoginActivity.start(SplashActivity.this);
                finish();
            }

            @Override
            public void n(Call call) {

            }
        });
    }

    @Override
    @k0
    public i_2 createStatusBarConfig() {
        return super.createStatusBarConfig()
                .N0(c.h.a.b_2.FLAG_HIDE_BAR);
    }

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
