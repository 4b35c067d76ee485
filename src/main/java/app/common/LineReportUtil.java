/*
 * Builds the JSON payloads sent about a line and holds fixed build and configuration values. Each
 * builder concatenates line fields into an inner JSON object, passes that text through
 * CryptoUtils.encode, and embeds the result as a quoted string inside a one-element JSON array
 * with user and timestamp fields. The constant getters return literals, and the base URLs are
 * public mutable statics. A country-code-to-flag table is parsed into countryFlags by
 * initCountryFlags, which must run before lookupCountryFlag reads it.
 */
package app.common;

import com.ixmetro.socket.http.model.LineCollectInfoModel;
import com.ixmetro.socket.http.model.LineHistoryInfoModel;
import com.ixmetro.socket.http.model.LineModel;
import com.ixmetro.socket.http.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class LineReportUtil {
    /**
     * Returned by getApiBaseUrl; it is public and non-final, so any caller may reassign it and
     * later reads see the new value.
     */
    public static String apiBaseUrl = "https://standbyapi.service.example/";
    /**
     * Base URL of the line service (CheckSnApi, GetLineApi and GetLongLineApi read it in getHost).
     */
    public static String linesBaseUrl = "https://lines.service.example/";
    // Maps ISO country codes to their flag emoji.
    public static String countryFlagJson = "{\"AC\": \"🇦🇨\",\"AD\": \"🇦🇩\",\"AE\": \"🇦🇪\",\"AF\": \"🇦🇫\",\"AG\": \"🇦🇬\",\"AI\": \"🇦🇮\",\"AL\": \"🇦🇱\",\"AM\": \"🇦🇲\",\"AO\": \"🇦🇴\",\"AQ\": \"🇦🇶\",\"AR\": \"🇦🇷\",\"AS\": \"🇦🇸\",\"AT\": \"🇦🇹\",\"AU\": \"🇦🇺\",\"AW\": \"🇦🇼\",\"AX\": \"🇦🇽\",\"AZ\": \"🇦🇿\",\"BA\": \"🇧🇦\",\"BB\": \"🇧🇧\",\"BD\": \"🇧🇩\",\"BE\": \"🇧🇪\",\"BF\": \"🇧🇫\",\"BG\": \"🇧🇬\",\"BH\": \"🇧🇭\",\"BI\": \"🇧🇮\",\"BJ\": \"🇧🇯\",\"BL\": \"🇧🇱\",\"BM\": \"🇧🇲\",\"BN\": \"🇧🇳\",\"BO\": \"🇧🇴\",\"BQ\": \"🇧🇶\",\"BR\": \"🇧🇷\",\"BS\": \"🇧🇸\",\"BT\": \"🇧🇹\",\"BV\": \"🇧🇻\",\"BW\": \"🇧🇼\",\"BY\": \"🇧🇾\",\"BZ\": \"🇧🇿\",\"CA\": \"🇨🇦\",\"CC\": \"🇨🇨\",\"CD\": \"🇨🇩\",\"CF\": \"🇨🇫\",\"CG\": \"🇨🇬\",\"CH\": \"🇨🇭\",\"CI\": \"🇨🇮\",\"CK\": \"🇨🇰\",\"CL\": \"🇨🇱\",\"CM\": \"🇨🇲\",\"CN\": \"🇨🇳\",\"CO\": \"🇨🇴\",\"CP\": \"🇨🇵\",\"CR\": \"🇨🇷\",\"CU\": \"🇨🇺\",\"CV\": \"🇨🇻\",\"CW\": \"🇨🇼\",\"CX\": \"🇨🇽\",\"CY\": \"🇨🇾\",\"CZ\": \"🇨🇿\",\"DE\": \"🇩🇪\",\"DG\": \"🇩🇬\",\"DJ\": \"🇩🇯\",\"DK\": \"🇩🇰\",\"DM\": \"🇩🇲\",\"DO\": \"🇩🇴\",\"DZ\": \"🇩🇿\",\"EA\": \"🇪🇦\",\"EC\": \"🇪🇨\",\"EE\": \"🇪🇪\",\"EG\": \"🇪🇬\",\"EH\": \"🇪🇭\",\"ER\": \"🇪🇷\",\"ES\": \"🇪🇸\",\"ET\": \"🇪🇹\",\"EU\": \"🇪🇺\",\"FI\": \"🇫🇮\",\"FJ\": \"🇫🇯\",\"FK\": \"🇫🇰\",\"FM\": \"🇫🇲\",\"FO\": \"🇫🇴\",\"FR\": \"🇫🇷\",\"GA\": \"🇬🇦\",\"GB\": \"🇬🇧\",\"GD\": \"🇬🇩\",\"GE\": \"🇬🇪\",\"GF\": \"🇬🇫\",\"GG\": \"🇬🇬\",\"GH\": \"🇬🇭\",\"GI\": \"🇬🇮\",\"GL\": \"🇬🇱\",\"GM\": \"🇬🇲\",\"GN\": \"🇬🇳\",\"GP\": \"🇬🇵\",\"GQ\": \"🇬🇶\",\"GR\": \"🇬🇷\",\"GS\": \"🇬🇸\",\"GT\": \"🇬🇹\",\"GU\": \"🇬🇺\",\"GW\": \"🇬🇼\",\"GY\": \"🇬🇾\",\"HK\": \"🇭🇰\",\"HM\": \"🇭🇲\",\"HN\": \"🇭🇳\",\"HR\": \"🇭🇷\",\"HT\": \"🇭🇹\",\"HU\": \"🇭🇺\",\"IC\": \"🇮🇨\",\"ID\": \"🇮🇩\",\"IE\": \"🇮🇪\",\"IL\": \"🇮🇱\",\"IM\": \"🇮🇲\",\"IN\": \"🇮🇳\",\"IO\": \"🇮🇴\",\"IQ\": \"🇮🇶\",\"IR\": \"🇮🇷\",\"IS\": \"🇮🇸\",\"IT\": \"🇮🇹\",\"JE\": \"🇯🇪\",\"JM\": \"🇯🇲\",\"JO\": \"🇯🇴\",\"JP\": \"🇯🇵\",\"KE\": \"🇰🇪\",\"KG\": \"🇰🇬\",\"KH\": \"🇰🇭\",\"KI\": \"🇰🇮\",\"KM\": \"🇰🇲\",\"KN\": \"🇰🇳\",\"KP\": \"🇰🇵\",\"KR\": \"🇰🇷\",\"KW\": \"🇰🇼\",\"KY\": \"🇰🇾\",\"KZ\": \"🇰🇿\",\"LA\": \"🇱🇦\",\"LB\": \"🇱🇧\",\"LC\": \"🇱🇨\",\"LI\": \"🇱🇮\",\"LK\": \"🇱🇰\",\"LR\": \"🇱🇷\",\"LS\": \"🇱🇸\",\"LT\": \"🇱🇹\",\"LU\": \"🇱🇺\",\"LV\": \"🇱🇻\",\"LY\": \"🇱🇾\",\"MA\": \"🇲🇦\",\"MC\": \"🇲🇨\",\"MD\": \"🇲🇩\",\"ME\": \"🇲🇪\",\"MF\": \"🇲🇫\",\"MG\": \"🇲🇬\",\"MH\": \"🇲🇭\",\"MK\": \"🇲🇰\",\"ML\": \"🇲🇱\",\"MM\": \"🇲🇲\",\"MN\": \"🇲🇳\",\"MO\": \"🇲🇴\",\"MP\": \"🇲🇵\",\"MQ\": \"🇲🇶\",\"MR\": \"🇲🇷\",\"MS\": \"🇲🇸\",\"MT\": \"🇲🇹\",\"MU\": \"🇲🇺\",\"MV\": \"🇲🇻\",\"MW\": \"🇲🇼\",\"MX\": \"🇲🇽\",\"MY\": \"🇲🇾\",\"MZ\": \"🇲🇿\",\"NA\": \"🇳🇦\",\"NC\": \"🇳🇨\",\"NE\": \"🇳🇪\",\"NF\": \"🇳🇫\",\"NG\": \"🇳🇬\",\"NI\": \"🇳🇮\",\"NL\": \"🇳🇱\",\"NO\": \"🇳🇴\",\"NP\": \"🇳🇵\",\"NR\": \"🇳🇷\",\"NU\": \"🇳🇺\",\"NZ\": \"🇳🇿\",\"OM\": \"🇴🇲\",\"PA\": \"🇵🇦\",\"PE\": \"🇵🇪\",\"PF\": \"🇵🇫\",\"PG\": \"🇵🇬\",\"PH\": \"🇵🇭\",\"PK\": \"🇵🇰\",\"PL\": \"🇵🇱\",\"PM\": \"🇵🇲\",\"PN\": \"🇵🇳\",\"PR\": \"🇵🇷\",\"PS\": \"🇵🇸\",\"PT\": \"🇵🇹\",\"PW\": \"🇵🇼\",\"PY\": \"🇵🇾\",\"QA\": \"🇶🇦\",\"RE\": \"🇷🇪\",\"RO\": \"🇷🇴\",\"RS\": \"🇷🇸\",\"RU\": \"🇷🇺\",\"RW\": \"🇷🇼\",\"SA\": \"🇸🇦\",\"SB\": \"🇸🇧\",\"SC\": \"🇸🇨\",\"SD\": \"🇸🇩\",\"SE\": \"🇸🇪\",\"SG\": \"🇸🇬\",\"SH\": \"🇸🇭\",\"SI\": \"🇸🇮\",\"SJ\": \"🇸🇯\",\"SK\": \"🇸🇰\",\"SL\": \"🇸🇱\",\"SM\": \"🇸🇲\",\"SN\": \"🇸🇳\",\"SO\": \"🇸🇴\",\"SR\": \"🇸🇷\",\"SS\": \"🇸🇸\",\"ST\": \"🇸🇹\",\"SV\": \"🇸🇻\",\"SX\": \"🇸🇽\",\"SY\": \"🇸🇾\",\"SZ\": \"🇸🇿\",\"TA\": \"🇹🇦\",\"TC\": \"🇹🇨\",\"TD\": \"🇹🇩\",\"TF\": \"🇹🇫\",\"TG\": \"🇹🇬\",\"TH\": \"🇹🇭\",\"TJ\": \"🇹🇯\",\"TK\": \"🇹🇰\",\"TL\": \"🇹🇱\",\"TM\": \"🇹🇲\",\"TN\": \"🇹🇳\",\"TO\": \"🇹🇴\",\"TR\": \"🇹🇷\",\"TT\": \"🇹🇹\",\"TV\": \"🇹🇻\",\"TW\": \"🇹🇼\",\"TZ\": \"🇹🇿\",\"UA\": \"🇺🇦\",\"UG\": \"🇺🇬\",\"UM\": \"🇺🇲\",\"UN\": \"🇺🇳\",\"US\": \"🇺🇸\",\"UY\": \"🇺🇾\",\"UZ\": \"🇺🇿\",\"VA\": \"🇻🇦\",\"VC\": \"🇻🇨\",\"VE\": \"🇻🇪\",\"VG\": \"🇻🇬\",\"VI\": \"🇻🇮\",\"VN\": \"🇻🇳\",\"VU\": \"🇻🇺\",\"WF\": \"🇼🇫\",\"WS\": \"🇼🇸\",\"XK\": \"🇽🇰\",\"YE\": \"🇾🇪\",\"YT\": \"🇾🇹\",\"ZA\": \"🇿🇦\",\"ZM\": \"🇿🇲\",\"ZW\": \"🇿🇼\"}";
    /**
     * Parsed form of countryFlagJson; it stays unset until initCountryFlags succeeds, and
     * lookupCountryFlag dereferences it directly.
     */
    private static JSONObject countryFlags;

    public static String getBuildHash() {
        return "602e587843";
    }

    /**
     * Returns a fixed literal like the other build getters, so its result never changes at
     * runtime.
     */
    public static String getBuildType() {
        return "release";
    }

    /**
     * Two-stage build: the inner object carries every line field as a quoted string, in the order
     * ip, country, city, isp, sn, server, postal, continent, state, ip_time_type, mark,
     * expire_time, port, region, server_port. Only its encoded form reaches the payload, under
     * line_info. A getter returning null is appended as the text null, following StringBuilder
     * rules.
     */
    public static String buildLineJson(LineModel lineInfo, boolean connected, UserInfoModel.UserInfo userInfo) {
        StringBuilder lineJson = new StringBuilder("{\"ip\":\"");
        lineJson.append(lineInfo.getIp()).append('\"');
        lineJson.append(", \"country\":\"").append(lineInfo.getCountry()).append('\"');
        lineJson.append(", \"city\":\"").append(lineInfo.getCity()).append('\"');
        lineJson.append(", \"isp\":\"").append(lineInfo.getIsp()).append('\"');
        lineJson.append(", \"sn\":\"").append(lineInfo.getSn()).append('\"');
        lineJson.append(", \"server\":\"").append(lineInfo.getServer()).append('\"');
        lineJson.append(", \"postal\":\"").append(lineInfo.getPostal()).append('\"');
        lineJson.append(", \"continent\":\"").append(lineInfo.getContinent()).append('\"');
        lineJson.append(", \"state\":\"").append(lineInfo.getState()).append('\"');
        lineJson.append(", \"ip_time_type\":\"").append(lineInfo.getIpTimeType()).append('\"');
        lineJson.append(", \"mark\":\"").append(lineInfo.getMark()).append('\"');
        lineJson.append(", \"expire_time\":\"").append(lineInfo.getExpire_time()).append('\"');
        lineJson.append(", \"port\":\"").append(lineInfo.getPort()).append('\"');
        lineJson.append(", \"region\":\"").append(lineInfo.getRegion()).append('\"');
        lineJson.append(", \"server_port\":\"").append(lineInfo.getServer_port()).append('\"');
        lineJson.append('}');
        // The outer array always holds exactly one object; user_id, line_ip and remark are read
        // again here alongside the encoded inner object.
        StringBuilder payload = new StringBuilder("[{\"user_id\":\"");
        payload.append(userInfo.getId()).append('\"');
        payload.append(", \"line_ip\":\"").append(lineInfo.getIp()).append('\"');
        // Status is the only unquoted value and is 1 when connected, otherwise -1, so receivers
        // see a number here and strings everywhere else.
        payload.append(", \"status\":").append(connected ? 1 : -1);
        // Integer division turns epoch milliseconds into whole seconds, for example 1700000000987
        // becomes 1700000000, then the value is written as a quoted string.
        payload.append(", \"create_time\":\"").append(System.currentTimeMillis() / 1000).append('\"');
        payload.append(", \"line_info\":\"").append(CryptoUtils.encode(lineJson.toString())).append('\"');
        payload.append(", \"remark\":\"").append(lineInfo.getMark()).append('\"');
        payload.append("}]");
        return payload.toString();
    }

    /**
     * Mirrors buildLineJson key for key and in the same order, reading the equivalent getters of
     * the collect model (getExpireTime and getServerPort instead of the underscore names). A
     * change to one builder's layout needs the same change here if both are read by the same
     * consumer.
     */
    public static String buildLineCollectJson(LineCollectInfoModel collectInfo, boolean connected, UserInfoModel.UserInfo userInfo) {
        StringBuilder lineJson = new StringBuilder("{\"ip\":\"");
        lineJson.append(collectInfo.getIp()).append('\"');
        lineJson.append(", \"country\":\"").append(collectInfo.getCountry()).append('\"');
        lineJson.append(", \"city\":\"").append(collectInfo.getCity()).append('\"');
        lineJson.append(", \"isp\":\"").append(collectInfo.getIsp()).append('\"');
        lineJson.append(", \"sn\":\"").append(collectInfo.getSn()).append('\"');
        lineJson.append(", \"server\":\"").append(collectInfo.getServer()).append('\"');
        lineJson.append(", \"postal\":\"").append(collectInfo.getPostal()).append('\"');
        lineJson.append(", \"continent\":\"").append(collectInfo.getContinent()).append('\"');
        lineJson.append(", \"state\":\"").append(collectInfo.getState()).append('\"');
        lineJson.append(", \"ip_time_type\":\"").append(collectInfo.getIpTimeType()).append('\"');
        lineJson.append(", \"mark\":\"").append(collectInfo.getMark()).append('\"');
        lineJson.append(", \"expire_time\":\"").append(collectInfo.getExpireTime()).append('\"');
        lineJson.append(", \"port\":\"").append(collectInfo.getPort()).append('\"');
        lineJson.append(", \"region\":\"").append(collectInfo.getRegion()).append('\"');
        lineJson.append(", \"server_port\":\"").append(collectInfo.getServerPort()).append('\"');
        lineJson.append('}');
        StringBuilder payload = new StringBuilder("[{\"user_id\":\"");
        payload.append(userInfo.getId()).append('\"');
        payload.append(", \"line_ip\":\"").append(collectInfo.getIp()).append('\"');
        // Same encoding as in buildLineJson: 1 for connected, -1 otherwise.
        payload.append(", \"status\":").append(connected ? 1 : -1);
        payload.append(", \"create_time\":\"").append(System.currentTimeMillis() / 1000).append('\"');
        payload.append(", \"line_info\":\"").append(CryptoUtils.encode(lineJson.toString())).append('\"');
        payload.append(", \"remark\":\"").append(collectInfo.getMark()).append('\"');
        payload.append("}]");
        return payload.toString();
    }

    /**
     * Reads the mutable apiBaseUrl field on each call, so reassignments take effect immediately.
     */
    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    /**
     * Fixed to false, as is isTestEnvironment, so any branch guarded by either is never taken.
     */
    public static boolean isDebugEnabled() {
        return false;
    }

    public static String getSocketPackage() {
        return "com.ixmetro.socket";
    }

    public static int getVersionCode() {
        return 5;
    }

    public static String getVersionName() {
        return "1.0.4";
    }

    public static boolean isTestEnvironment() {
        return false;
    }

    /**
     * Each call reparses the whole table and replaces countryFlags. If parsing throws, the stack
     * trace is printed and countryFlags keeps its previous value, which is unset on a first call.
     */
    public static void initCountryFlags() {
        try {
            countryFlags = new JSONObject(countryFlagJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the code is not a key of the table, because getString throws
     * JSONException, which is caught and printed. For example, a code absent from the table yields
     * "". Lookups are case-sensitive because JSONObject keys match exactly.
     */
    public static String lookupCountryFlag(String countryCode) {
        String countryEmoji = "";
        try {
            countryEmoji = countryFlags.getString(countryCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryEmoji;
    }

    /**
     * Shares the two-stage shape of the other builders but with a different layout. The inner
     * object starts with a constant empty buy_time, lists its keys alphabetically, and omits
     * expire_time, region, server_port and port. Port moves to the outer object, and there is no
     * user_id or status.
     */
    public static String buildLineHistoryJson(LineHistoryInfoModel historyInfo, UserInfoModel.UserInfo userInfo) {
        StringBuilder lineJson = new StringBuilder("{\"buy_time\":\"\", \"city\":\"");
        lineJson.append(historyInfo.getCity()).append('\"');
        lineJson.append(", \"continent\":\"").append(historyInfo.getContinent()).append('\"');
        lineJson.append(", \"country\":\"").append(historyInfo.getCountry()).append('\"');
        lineJson.append(", \"ip\":\"").append(historyInfo.getIp()).append('\"');
        lineJson.append(", \"ip_time_type\":\"").append(historyInfo.getIpTimeType()).append('\"');
        lineJson.append(", \"isp\":\"").append(historyInfo.getIsp()).append('\"');
        lineJson.append(", \"mark\":\"").append(historyInfo.getMark()).append('\"');
        lineJson.append(", \"postal\":\"").append(historyInfo.getPostal()).append('\"');
        lineJson.append(", \"server\":\"").append(historyInfo.getServer()).append('\"');
        lineJson.append(", \"sn\":\"").append(historyInfo.getSn()).append('\"');
        lineJson.append(", \"state\":\"").append(historyInfo.getState()).append('\"');
        lineJson.append('}');
        StringBuilder payload = new StringBuilder("[{\"ip\":\"");
        payload.append(historyInfo.getIp()).append('\"');
        payload.append(", \"create_time\":\"").append(System.currentTimeMillis() / 1000).append('\"');
        // The encoded inner object goes under the key line here rather than line_info as in the
        // other two builders.
        payload.append(", \"line\":\"").append(CryptoUtils.encode(lineJson.toString())).append('\"');
        payload.append(", \"port\":\"").append(historyInfo.getPort()).append('\"');
        // Concatenates the username and the line IP with no separator before hashing, so username
        // ab with IP c.d and username abc with IP .d both hash "abc.d".
        payload.append(", \"session\":\"").append(CryptoUtils.md5(userInfo.getUsername() + historyInfo.getIp())).append('\"');
        // Reads the clock a second time, so update_time normally equals create_time but can be one
        // larger if a second boundary passes between the two reads, for example 1700000000 and
        // 1700000001.
        payload.append(", \"update_time\":\"").append(System.currentTimeMillis() / 1000).append('\"');
        payload.append("}]");
        return payload.toString();
    }
}
