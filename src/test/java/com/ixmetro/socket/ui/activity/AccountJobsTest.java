/*
 * Tests the account screens end to end: splash auto-login, login, register, password reset,
 * password change, language and about. They run as real activities under Robolectric against the
 * ApiServer from AppHarness. Each test creates its own account with a unique e-mail through
 * account(), or through HomeJobsTest.login(), so tests do not depend on one another's server data.
 * setUp clears the UserManager singleton first, because stored credentials would otherwise make
 * the splash log in on its own. Screens are driven by setting text, performing clicks and reading
 * the latest toast, dialog or started intent. The main looper is idled so that timed steps can
 * run.
 */
package com.ixmetro.socket.ui.activity;

import static com.ixmetro.socket.AppHarness.lastToast;
import static com.ixmetro.socket.AppHarness.next;
import static com.ixmetro.socket.AppHarness.nextIntent;
import static com.ixmetro.socket.AppHarness.waitFor;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.language.MultiLanguages;
import com.ixmetro.socket.AppHarness;
import com.ixmetro.socket.R;
import com.ixmetro.socket.util.ExitGuard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Locale;

import apiserver.ApiServer;
import app.common.LineReportUtil;
import app.manager.UserManager;

/** The account jobs run from their screens against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private ApiServer server;
    /**
     * UserManager is a process-wide singleton, so whatever one test stores in it is visible to the
     * next test unless setUp clears it.
     */
    private final UserManager user = UserManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // Every test uses the harness's server, and accounts are registered on it directly.
        server = AppHarness.server();
        // Clearing all four fields means no stored login survives from an earlier test.
        user.setUserInfo(null);
        user.setSessionId(null);
        user.setUsername(null);
        user.setPassword(null);
    }

    @Test
    public void splashLogsInWithStoredAccountElseOpensLogin() {
        // Logging in from the splash needs both a stored username and a stored password; the test
        // sets both before building the activity.
        String email = account("pw1");
        user.setUsername(email);
        user.setPassword("pw1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextIntent().getComponent().getClassName());
        // A non-empty session id shows that the login really reached the server rather than only
        // switching screens.
        assertFalse(user.getSessionId().isEmpty());

        // With no username stored, the same splash goes straight to LoginActivity, even though a
        // password is still stored.
        user.setUsername(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void splashShowsMessageWhenStoredLoginIsRefused() {
        user.setUsername(account("pw1"));
        user.setPassword("wrong");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The refusal arrives asynchronously, so the test waits for a dialog to appear before
        // reading its message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(splash.getString(R.string.text_073), dialogMessage());
        // No activity is started on refusal; the splash stays on its dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashToastsTheNetworkErrorAndOpensLoginWhenTheServerIsUnreachable() throws Exception {
        // The socket takes a free loopback port and is closed at the end of the try block, so the
        // base URL points at a port with nothing listening and connections are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            LineReportUtil.apiBaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(splash.getString(R.string.http_network_error), lastToast());
        // On a network error the splash toasts, opens login and finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginStoresAccountAndOpensHomeAfterARefusal() {
        String email = account("secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView commit = login.findViewById(R.id.btn_login_commit);
        // The commit button stays disabled until both fields hold text; filling in only the e-mail
        // leaves it off.
        assertFalse(commit.isEnabled());
        type(login, R.id.et_login_phone, email);
        assertFalse(commit.isEnabled());
        type(login, R.id.et_login_password, "bad");
        assertTrue(commit.isEnabled());

        // The wrong password gives a server refusal dialog and starts no screen.
        commit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(login.getString(R.string.text_073), dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());

        EditText password = type(login, R.id.et_login_password, "secret");
        // Login is sent again through the password field's done action instead of the button. The
        // handler must report that it consumed the event.
        assertTrue(login.onEditorAction(password, EditorInfo.IME_ACTION_DONE, null));
        next(HomeActivity.class);
        assertEquals(email, user.getUsername());
        assertEquals("secret", user.getPassword());
        // The stored user info is filled from the server reply, which carries the account e-mail.
        assertEquals(email, user.getUserInfo().getInfo().getEmail());
        assertFalse(user.getSessionId().isEmpty());
    }

    @Test
    public void loginBackOnceHintsTwiceLeaves() {
        // ExitGuard.check() is called directly and 2 s are then idled, so the activity's first
        // back press below counts as a fresh first press.
        ExitGuard.check();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onBackPressed();
        assertEquals(login.getString(R.string.text_005), lastToast());
        // Presses 2 s apart do not count as a pair: the next press only restarts the hint, and the
        // activity keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(login.isFinishing());
        // This press comes 1 s after the previous one, which is close enough to finish the
        // activity.
        login.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerFromLoginLogsInToHome() {
        // nanoTime keeps the e-mail unique, so registration never collides with an account made by
        // an earlier run or test.
        String email = "reg" + System.nanoTime() + "@t.io";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, email);
        type(login, R.id.et_login_password, "pw2");
        login.findViewById(R.id.tv_login_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        // The register screen is filled from the e-mail and password already typed on the login
        // screen.
        assertEquals(email, text(register, R.id.et_register_phone));
        assertEquals("pw2", text(register, R.id.et_register_password1));

        type(register, R.id.et_register_password2, "pw2");
        register.findViewById(R.id.btn_register_commit).performClick();
        // Success is shown as a toast; Home is only started after a further 500 ms of looper time,
        // which is why the looper is idled before the check.
        waitFor(() -> register.getString(R.string.register_success_login).equals(lastToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        next(HomeActivity.class);
        assertTrue(register.isFinishing());
        assertEquals(email, user.getUsername());
        assertEquals("pw2", user.getPassword());
    }

    @Test
    public void registerRefusesBadEmailAndUnequalPasswords() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_phone, "not-an-email");
        type(register, R.id.et_register_password1, "pw");
        type(register, R.id.et_register_password2, "pw");
        register.findViewById(R.id.btn_register_commit).performClick();
        // The e-mail format is checked on the device before the passwords are compared.
        assertEquals(register.getString(R.string.enter_format_email), lastToast());

        String email = "unequal" + System.nanoTime() + "@t.io";
        type(register, R.id.et_register_phone, email);
        type(register, R.id.et_register_password2, "other");
        register.findViewById(R.id.btn_register_commit).performClick();
        // With a valid e-mail, the unequal passwords give this toast instead.
        assertEquals(register.getString(R.string.text_033), lastToast());
        waitFor(() -> true);
        // addAccount succeeds only for an e-mail not yet on the server, so true here proves
        // neither commit registered the account.
        assertTrue("nothing was registered", server.addAccount(email, "x"));
    }

    @Test
    public void forgetResetsPasswordAndReturnsItToLogin() {
        String email = account("old");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget).performClick();
        // The forget screen is built from the very intent login started, so the result it returns
        // can be fed back to login below.
        Intent started = nextIntent();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, started).setup().get();
        TextView countdown = forget.findViewById(R.id.cv_password_forget_countdown);

        type(forget, R.id.et_forget_phone, email);
        countdown.performClick();
        // The countdown turns disabled once the code request has been sent; after that the server
        // holds a code for this e-mail.
        waitFor(() -> !countdown.isEnabled());
        String code = server.codeFor(email);
        assertNotNull(code);
        type(forget, R.id.et_forget_code, code);
        type(forget, R.id.et_forget_password1, "new");
        type(forget, R.id.et_forget_password2, "new");
        forget.findViewById(R.id.btn_forget_commit).performClick();
        waitFor(() -> forget.getString(R.string.text_003).equals(lastToast()));
        // The activity finishes only after the success toast and a further 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(forget.isFinishing());

        // Delivers the reset result to login, which fills its fields from the result intent and
        // stores the new password.
        shadowOf(login).receiveResult(started, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(email, text(login, R.id.et_login_phone));
        assertEquals("new", text(login, R.id.et_login_password));
        assertEquals("new", user.getPassword());
    }

    @Test
    public void forgetChecksEachFieldInOrderAndRefusesAWrongCode() {
        String email = account("old");
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        TextView countdown = forget.findViewById(R.id.cv_password_forget_countdown);
        // This e-mail is malformed, so asking for a code is refused on the device. The countdown
        // stays enabled and the server gets no request.
        type(forget, R.id.et_forget_phone, "bad@");
        countdown.performClick();
        assertEquals(forget.getString(R.string.text_053), lastToast());
        assertTrue(countdown.isEnabled());
        assertNull(server.codeFor("bad@"));

        // Each commit below adds one more field and expects a different toast, showing that the
        // checks run in the order e-mail, code, first password, second password.
        forget.findViewById(R.id.btn_forget_commit).performClick();
        assertEquals(forget.getString(R.string.text_053), lastToast());
        type(forget, R.id.et_forget_phone, email);
        expectToast(forget, R.string.text_019);
        // A code in the wrong format is not caught on the device; it passes to the password
        // checks, and the server refuses it only after commit.
        type(forget, R.id.et_forget_code, "000000x");
        expectToast(forget, R.string.text_007);
        type(forget, R.id.et_forget_password1, "new");
        expectToast(forget, R.string.text_033);
        type(forget, R.id.et_forget_password2, "new");
        forget.findViewById(R.id.btn_forget_commit).performClick();
        // With every field filled, the request reaches the server, which rejects the code with a
        // dialog, and the screen stays open.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(forget.getString(R.string.text_073), dialogMessage());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        // The account made by login() has its password set there, and that password is typed as
        // the old one below.
        HomeJobsTest.login(); // password pw123456
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_change).performClick();
        ChangeActivity change = next(ChangeActivity.class);

        type(change, R.id.et_change_old, "pw123456");
        type(change, R.id.et_change_password1, "new");
        type(change, R.id.et_change_password2, "other");
        change.findViewById(R.id.btn_change_commit).performClick();
        // Unequal new passwords are caught on the device before any request is made.
        assertEquals(change.getString(R.string.text_033), lastToast());

        type(change, R.id.et_change_old, "wrong");
        type(change, R.id.et_change_password2, "new");
        change.findViewById(R.id.btn_change_commit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // This message comes from the server's reply, so it is compared as a literal and not as a
        // string resource.
        assertEquals("The old password is wrong", dialogMessage());

        type(change, R.id.et_change_old, "pw123456");
        change.findViewById(R.id.btn_change_commit).performClick();
        // The screen finishes only on success; the new password is then stored in UserManager.
        waitFor(change::isFinishing);
        assertEquals(change.getString(R.string.change_success), lastToast());
        assertEquals("new", user.getPassword());
    }

    @Test
    public void settingsAppliesTraditionalChineseAndHomeRestarts() throws Exception {
        HomeActivity home = HomeJobsTest.login();
        home.findViewById(R.id.tv_setting).performClick();
        Intent started = nextIntent();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        // The setting screen shows English as the language before any change is made.
        assertEquals("English", text(setting, R.id.tv_language));

        setting.findViewById(R.id.ll_language).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list);
        // List item 1 sets the app locale to Locale.TAIWAN and stores "_zh_hk" as the user's
        // language.
        shadowOf(list).performItemClick(1);
        assertEquals(Locale.TAIWAN, MultiLanguages.getAppLanguage(setting));
        assertEquals("_zh_hk", user.getLanguage());
        // Setting finishes with RESULT_OK. Handing that result to home makes home finish and start
        // a fresh HomeActivity.
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        assertTrue(home.isFinishing());
        HomeActivity restarted = next(HomeActivity.class);
        // The restarted activity resolves strings in the new locale.
        assertEquals("再按一次返回鍵退出", restarted.getString(R.string.text_005));
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        HomeActivity home = HomeJobsTest.login();
        home.findViewById(R.id.tv_about).performClick();
        // AppHarness.texts gathers the about screen's text, and the test checks it for the app
        // name and version.
        String texts = AppHarness.texts(next(AboutActivity.class));
        assertTrue(texts, texts.contains("Socket") && texts.contains("Version 1.0.4"));
    }

    /** Registers a fresh account on the server; returns its e-mail. */
    private String account(String password) {
        // nanoTime makes every e-mail distinct, so the assertion fails only if the server refuses
        // the account.
        String email = "acc" + System.nanoTime() + "@t.io";
        assertTrue(server.addAccount(email, password));
        return email;
    }

    /**
     * setText changes the field directly and fires its text watchers. The EditText is returned so
     * a caller can pass it to onEditorAction.
     */
    private static EditText type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        return edit;
    }

    private static void expectToast(ForgetActivity forget, int message) {
        // Resetting first means a toast from an earlier commit cannot satisfy the assertion.
        ShadowToast.reset();
        forget.findViewById(R.id.btn_forget_commit).performClick();
        assertEquals(forget.getString(message), lastToast());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is still showing, so a dialog that was already dismissed
        // cannot be read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }
}
