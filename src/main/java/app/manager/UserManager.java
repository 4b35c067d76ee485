package app.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixmetro.socket.DeviceIdProvider;
import com.ixmetro.socket.app.AppApplication;
import com.ixmetro.socket.http.api.InitApi;
import com.ixmetro.socket.http.model.UserInfoModel;
import com.tencent.mmkv.MMKV;

/**
 * The one store for the signed-in user and the session: user info, session id, the credentials
 * used for the next automatic login, the language suffix sent with every request, the init
 * config and the device SN. All but the init config are kept in MMKV, so they survive a restart.
 */
public final class UserManager {

    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LANGUAGE = "language_suffix";

    /**
     * Created eagerly, and every caller shares this one instance.
     */
    private static final UserManager INSTANCE = new UserManager();

    private final Gson gson = new Gson();
    private UserInfoModel userInfo;
    private InitApi.InitBean initBean;

    private UserManager() {}

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the stored user info. MMKV must be initialised first.
     */
    public synchronized void init() {
        // Missing, empty or unreadable stored JSON yields null, so the app starts with nobody
        // signed in. Until this runs, getUserInfo() returns null.
        userInfo = read(KEY_USER_INFO, UserInfoModel.class);
    }

    /**
     * @return the signed-in user, or null when nobody is signed in
     */
    public synchronized UserInfoModel getUserInfo() {
        return userInfo;
    }

    public synchronized void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
        // Null removes the stored entry, so the next init() also reads null.
        write(KEY_USER_INFO, userInfo);
    }

    /**
     * The session of the signed-in user; the last saved session id when the user info has none.
     */
    public synchronized String getSessionId() {
        UserInfoModel info = getUserInfo();
        // A non-empty session id in the user info wins, and the saved value is only the fallback.
        // For example, with info id "" and saved "s1", the result is "s1".
        if (info != null && !info.getSessionId().isEmpty()) {
            return info.getSessionId();
        }
        return mmkv().decodeString(KEY_SESSION_ID, "");
    }

    public void setSessionId(String sessionId) {
        // Null removes the saved id, so the fallback then returns "". The user info's own id still
        // wins when it is non-empty.
        putString(KEY_SESSION_ID, sessionId);
    }

    public String getUsername() {
        return mmkv().decodeString(KEY_USERNAME, "");
    }

    public void setUsername(String username) {
        putString(KEY_USERNAME, username);
    }

    public String getPassword() {
        return mmkv().decodeString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    /**
     * The name sent beside the username at login and registration: the signed-in user's e-mail,
     * else the saved username, else "".
     */
    public String getName() {
        UserInfoModel info = getUserInfo();
        // Same order of preference as getSessionId: the user info first, then the saved value.
        if (info != null && !info.getInfo().getEmail().isEmpty()) {
            return info.getInfo().getEmail();
        }
        return getUsername();
    }

    /**
     * The language suffix ("_en", "_zh_hk") that setLanguageSuffix saved, sent as zm-language.
     */
    public String getLanguage() {
        return mmkv().decodeString(KEY_LANGUAGE, "");
    }

    public void setLanguageSuffix(String suffix) {
        putString(KEY_LANGUAGE, suffix);
    }

    public synchronized void setInitBean(InitApi.InitBean initBean) {
        this.initBean = initBean;
    }

    public String getDeviceSn() {
        // A new provider is created on every call, so nothing is cached here.
        return new DeviceIdProvider(AppApplication.getInstance()).getId();
    }

    private static MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    private static void putString(String key, String value) {
        // Removing the key rather than storing null makes later reads return their default.
        if (value == null) {
            mmkv().removeValueForKey(key);
        } else {
            mmkv().encode(key, value);
        }
    }

    private void write(String key, Object value) {
        putString(key, value == null ? null : gson.toJson(value));
    }

    private <T> T read(String key, Class<T> type) {
        String json = mmkv().decodeString(key, null);
        // An empty string is treated like a missing value.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
