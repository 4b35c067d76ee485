/*
 * Sets up the app process when Android creates the Application object. onCreate stores the
 * instance in a static field and then calls initSdk. initSdk opens the local database into the
 * static daoSession. It then configures the UI libraries (title bar, pull-to-refresh, toasts),
 * starts storage, language, crash reporting and the user and app managers, and registers the
 * global HTTP setup, whose interceptor stamps each request with user, session and device headers.
 * attachBaseContext wraps the base context for the multi-language library before onCreate runs,
 * the memory callbacks pass memory pressure on to Glide, and getAppSignatureMd5 turns the
 * package's first signing signature into a hex MD5 string.
 */
package com.ixmetro.socket.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContextCompat;

import com.ixmetro.socket.aop.LogCall;
import app.common.AppRefreshHeader;
import app.common.AppRefreshFooter;
import app.common.DebugLogger;
import app.common.LineReportUtil;
import app.common.TitleBarStyle;
import app.common.ToastLogger;
import app.common.ToastStyle;
import app.manager.UserManager;
import com.ixmetro.socket.http.glide.GlideApp;
import com.ixmetro.socket.manager.AppManager;
import com.hjq.toast.ToastUtils;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.DaoMaster;
import com.ixmetro.socket.http.model.DaoSession;
import com.ixmetro.socket.http.model.RequestHandler;
import com.ixmetro.socket.http.model.RequestServer;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.language.MultiLanguages;
import com.proxy.sosdk.SoProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Holds only static helpers and lifecycle overrides; the single instance is the object Android
 * creates, not one built here.
 */
public final class AppApplication extends Application {

    /**
     * The single Application object; getInstance returns null until onCreate assigns it.
     */
    private static AppApplication instance;
    /**
     * Shared database session created by initDatabase during initSdk; it is null before then and
     * is replaced if initSdk runs again.
     */
    public static DaoSession daoSession;

    /**
     * 获取APP实例
     */
    public static AppApplication getInstance() {
        return instance;
    }


    /**
     * 获取签名的MD5值
     */
    public static String getAppSignatureMd5() {
        // Works in three steps: read the package signatures, MD5-hash the text made of the first
        // signature's hashCode followed by this class's simple name, then hex-encode the digest.
        // Example: a hashCode of -5 gives the input text "-5AppApplication".
        PackageManager pm = AppApplication.getInstance().getPackageManager();
        try {
            // Only index 0 is used, so with several signers the result depends on the first one
            // alone; the package name is fixed here rather than read from the context.
            Signature[] signatures = pm.getPackageInfo("com.ixmetro.socket", PackageManager.GET_SIGNATURES).signatures;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the default charset, but the text holds only digits, a minus sign
            // and letters, so the bytes match under common charsets.
            byte[] bytes = messageDigest.digest((signatures[0].hashCode() + AppApplication.getInstance().getClass().getSimpleName()).getBytes());
            StringBuilder md5 = new StringBuilder();
            for (byte b : bytes) {
                // 0xFF & b maps the signed byte into 0..255 so negative bytes don't print as
                // ffffffxx; single digits are padded. Example: -1 gives "ff" and 10 gives "a",
                // padded to "0a", so the result is 32 lowercase hex characters.
                String s = Integer.toHexString(0xFF & b);
                md5.append((s.length() == 1) ? "0" + s : s);
            }
            return md5.toString();
        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package or the MD5 algorithm is unavailable; the stack trace is
        // printed and the text "0" is returned instead of a hash.
        return "0";
    }


    @Override
    public void attachBaseContext(Context base) {
        // Wraps the context before the framework stores it, so resources this Application resolves
        // later follow the language chosen through MultiLanguages.
        super.attachBaseContext(MultiLanguages.attach(base));
    }


    /**
     * Instance accessor for the same static session; returns null before initSdk has run.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    private static void initDatabase() {
        // getWritableDatabase opens or creates distribute.db synchronously, and any create or
        // upgrade step runs on the calling thread, here the main thread inside onCreate.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppApplication.getInstance(), "distribute.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * 初始化一些第三方框架
     */
    public static void initSdk(Application app) {

        // This runs first because it relies on getInstance, which onCreate sets just before
        // calling initSdk.
        initDatabase();
        // 标题栏
        TitleBar.setDefaultStyle(new TitleBarStyle());


        MMKV.initialize(app);

        // 初始化 SoProxy
        SoProxy.getInstance().init(app);

        // Must come before the HTTP setup below, because the request interceptor reads this
        // manager's user info, language and device serial on every request.
        UserManager.getInstance().init();
        // 初始化多语种框架
        MultiLanguages.init(app);
        LineReportUtil.initCountryFlags();
        // 设置全局的 Header 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new AppRefreshHeader(app)
                .setColor(ContextCompat.getColor(app, R.color.common_accent_color)));
        // 设置全局的 Footer 构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new AppRefreshFooter(app));
        // 设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> layout
                .setEnableHeaderTranslationContent(true)
                .setEnableFooterTranslationContent(true)
                .setEnableFooterFollowWhenNoMoreData(true)
                .setEnableLoadMoreWhenContentNotFull(true)
                .setEnableOverScrollDrag(false));
        // 初始化吐司
        ToastUtils.init(app, new ToastStyle());
        // 设置调试模式
        ToastUtils.setDebugMode(LineReportUtil.isDebugEnabled());
        // 设置 Toast 拦截器
        ToastUtils.setInterceptor(new ToastLogger());
        // 初始化腾讯 bugly
        CrashReport.initCrashReport(app, LineReportUtil.getBuildHash(), LineReportUtil.isDebugEnabled());
        AppManager.getInstance().init(app);
        // 设置请求服务器
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setLogEnabled(LineReportUtil.isTestEnvironment())
                .setServer(new RequestServer())
                .setHandler(new RequestHandler(app))
                .setRetryCount(1)
                .setInterceptor((api, params, headers) -> {
                    // 额外传参
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    // The interceptor runs per request, so headers reflect the current login. When
                    // getUserInfo returns null, the username, session-id and uid headers fall back
                    // to an empty value instead of failing.
                    headers.put("zm-username", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getInfo().getUsername(): "");
                    headers.put("zm-language", UserManager.getInstance().getLanguage());
                    headers.put("zm-sign",  "");
                    headers.put("zm-version", String.valueOf(LineReportUtil.getVersionCode()));
                    headers.put("zm-channel", "normal");
                    headers.put("zm-session-id", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getSessionId() : "");
                    headers.put("zm-uid", UserManager.getInstance().getUserInfo() != null ? UserManager.getInstance().getUserInfo().getInfo().getId() : "");
                    headers.put("zm-platform", "android");
                    headers.put("zm-union-id", "");
                    headers.put("zm-auth-name", "socket");
                    headers.put("Accept-Language", "");
                    // Whole seconds, truncated by integer division: 12,345 ms gives "12".
                    headers.put("zm-timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    headers.put("zm-oem", "socket");
                    headers.put("zm-device-sn", UserManager.getInstance().getDeviceSn());
                })
                .into();
        // 设置 Json 解析回调
        GsonFactory.setJsonCallback((typeToken, fieldName, jsonToken) -> {
        });


        // The same test-environment flag also turns on HTTP logging; with no tree planted, Timber
        // calls produce no output.
        if (LineReportUtil.isTestEnvironment()) {
            Timber.plant(new DebugLogger());
        }

    }

    @Override
    @LogCall("启动耗时")
    public void onCreate() {
        super.onCreate();
        // instance must be assigned before initSdk, because initDatabase and getAppSignatureMd5 go
        // through getInstance.
        instance = this;
        initSdk(this);
    }

    /**
     * 当内存不足时回调
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Memory pressure is handed on to Glide (GlideApp) after the framework callback runs.
        GlideApp.get(this).onLowMemory();
    }

    /**
     * 内存紧张时回调
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The level is passed through unchanged so Glide can choose how much of its memory cache
        // to release.
        GlideApp.get(this).onTrimMemory(level);
    }
}
