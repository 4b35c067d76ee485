/*
 * Robolectric tests of Home's collected-lines and history pages. Each test logs in, seeds the
 * account's records on the server through api, and opens the page with the bottom navigation. It
 * then checks the rows on the popular and long tabs: counts, the unavailable mark of the line
 * whose SN was altered, search, collect toggling seen on the server and in CollectStore, and a tap
 * that moves Home to the line page. The helpers idle the main looper after each click so posted
 * work runs before the checks.
 */
package app.line;

import static com.ixmetro.socket.AppHarness.waitFor;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.api;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.awaitProxy;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.login;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.page;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.LineCollectInfoModel;
import com.ixmetro.socket.http.model.LineModel;
import com.ixmetro.socket.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.common.CollectStore;
import app.common.CryptoUtils;
import app.common.LineReportUtil;
import app.line.fragment.LineFragment2;
import app.line.fragment.LineListFragment;
import app.line.fragment.LineListHistoryFragment;
import app.manager.UserManager;

/** The collected-lines and history pages of Home, fed from the account's records on the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectAndHistoryTest {

    /**
     * Seconds in a day; create_time values are Unix seconds, as now below is.
     */
    private static final long DAY = 86400;

    /** The server's popular and long lines by ip; "203.0.113.17" gets an SN the server no longer knows. */
    private static Map<String, LineModel> catalogue() throws Exception {
        // Keyed by ip, so an ip in both lists keeps the entry from the second path.
        Map<String, LineModel> out = new HashMap<>();
        String sn = UserManager.getInstance().getDeviceSn();
        String user = CryptoUtils.encode(UserManager.getInstance().getUsername());
        String pwd = UserManager.getInstance().getUserInfo().getInfo().getPwd();
        for (String path : new String[] {"api/get_line_list", "api/get_static_ip_list"}) {
            for (JsonElement e : api(path, sn, "user", user, "pwd", pwd, "num", "30").getAsJsonArray("data")) {
                LineModel m = new Gson().fromJson(e, LineModel.class);
                out.put(m.getIp(), m);
            }
        }
        // Throws NullPointerException if neither list holds this ip, so the tests need it in the
        // server's catalogue.
        out.get("203.0.113.17").setSn(CryptoUtils.encode("gone"));
        return out;
    }

    private static RecyclerView rows(View page, int tab) {
        // The tab strip's child at tab is clicked, and the looper is idled so the pager has
        // switched before the lookup.
        ViewPager pager = page.findViewById(R.id.vp_line_pager);
        ((RecyclerView) page.findViewById(R.id.rv_line_tab)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return pager.getChildAt(tab).findViewById(R.id.rv_line); // pages are added in tab order
    }

    private static void search(View page, int condition, String text) {
        // condition is a view id inside the condition strip, such as R.id.tv_state or R.id.tv_ip.
        page.findViewById(R.id.ll_search_condition).findViewById(condition).performClick();
        ((EditText) page.findViewById(R.id.et_search)).setText(text);
        page.findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean unavailable(RecyclerView rows, int i) {
        // A visible state label on a row is how the page marks a line unavailable.
        return rows.getChildAt(i).findViewById(R.id.tv_line_state).getVisibility() == View.VISIBLE;
    }

    private static void navigate(HomeActivity home, int i) {
        ((RecyclerView) home.findViewById(R.id.rv_home_navigation)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void collectedLinesAreCheckedSearchedDeletedAndConnected() throws Exception {
        HomeActivity home = login();
        String sn = UserManager.getInstance().getDeviceSn();
        Map<String, LineModel> lines = catalogue();
        StringBuilder data = new StringBuilder();
        for (String ip : new String[] {"203.0.113.12", "203.0.113.17", "198.51.100.11"}) {
            String one = LineReportUtil.buildLineJson(lines.get(ip), true, UserManager.getInstance().getUserInfo().getInfo());
            // The slice drops the first and last character of each result, so for a result shaped
            // "[{...}]" only "{...}" is joined, with "[" before the first item and "," before the
            // rest.
            data.append(data.length() == 0 ? "[" : ",").append(one, 1, one.length() - 1);
        }
        api("api/client/batch_save_collect_line", sn, "data", data + "]");

        navigate(home, 2);
        View collected = page(home, LineListFragment.class);
        RecyclerView popular = rows(collected, 0);
        // Two of the three saved lines land on the popular tab; the third shows on the long tab
        // later.
        waitFor(() -> popular.getAdapter().getItemCount() == 2);
        Parcel parcel = Parcel.obtain(); // a collected line stays collected through a Parcel (extras, saved state)
        new CollectStore(home).queryCollects("203.0.113.12").get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(LineCollectInfoModel.CREATOR.createFromParcel(parcel).isCollect());
        // Idling five minutes of looper time lets the repeating SN check run; afterwards row 1 is
        // marked unavailable and row 0 is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // the SN check repeats every 5 minutes
        waitFor(() -> unavailable(popular, 1));
        assertTrue(!unavailable(popular, 0));

        // The state search leaves one row, and the click below shows it is the unavailable one,
        // because Home stays on page 2.
        search(collected, R.id.tv_state, "ENG");
        assertEquals(1, popular.getAdapter().getItemCount());
        popular.getChildAt(0).performClick(); // unavailable: nothing happens
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_home_pager)).getCurrentItem());
        popular.getChildAt(0).findViewById(R.id.iv_line_collect).performClick();
        assertEquals(0, popular.getAdapter().getItemCount());
        waitFor(() -> api("api/client/get_collect_line", sn).getAsJsonArray("ret_data").size() == 2);
        assertTrue(new CollectStore(home).queryCollects("203.0.113.17").isEmpty());

        RecyclerView lng = rows(collected, 1);
        waitFor(() -> lng.getAdapter().getItemCount() == 1);
        // Back on the popular tab, one row shows again although the search had emptied it.
        RecyclerView again = rows(collected, 0);
        waitFor(() -> again.getAdapter().getItemCount() == 1);
        again.getChildAt(0).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_home_pager)).getCurrentItem());
        View s5 = page(home, LineFragment2.class);
        // Before connecting, the line page shows the ip with its last two groups masked.
        assertEquals("203.0.***.**", text(s5, R.id.tv_line_ip));
        s5.findViewById(R.id.ll_status).performClick();
        // 2 is SoListener's connected state.
        awaitProxy(home, 2);
        assertEquals("203.0.113.12", text(s5, R.id.tv_line_ip));
    }

    @Test
    public void historyMergesPrunesChecksCollectsAndConnects() throws Exception {
        HomeActivity home = login();
        String sn = UserManager.getInstance().getDeviceSn();
        Map<String, LineModel> lines = catalogue();
        long now = System.currentTimeMillis() / 1000;
        StringBuilder data = new StringBuilder();
        for (String ip : new String[] {"203.0.113.12", "203.0.113.17", "203.0.113.21", "198.51.100.11"}) {
            long created = ip.equals("203.0.113.21") ? now - 2 * DAY : now;
            // Each record is built by hand from the ip, create_time in seconds as a string, and
            // the line as encoded Gson JSON.
            data.append(data.length() == 0 ? "[" : ",").append("{\"ip\":\"").append(ip).append("\",\"create_time\":\"")
                    .append(created).append("\",\"line\":\"").append(CryptoUtils.encode(new Gson().toJson(lines.get(ip)))).append("\"}");
        }
        api("api/client/batch_save_todaylist", sn, "type", "2", "data", data + "]");

        navigate(home, 3);
        View history = page(home, LineListHistoryFragment.class);
        RecyclerView popular = rows(history, 0);
        waitFor(() -> popular.getAdapter().getItemCount() == 2);
        assertTrue(new CollectStore(home).query("203.0.113.21").isEmpty());
        history.findViewById(R.id.ll_search_select).performClick(); // opening the conditions checks the SNs
        // Which row turns unavailable depends on the row order, hence the either-or wait.
        waitFor(() -> unavailable(popular, 0) || unavailable(popular, 1));

        search(history, R.id.tv_ip, "203.0.113.12");
        assertEquals(1, popular.getAdapter().getItemCount());
        popular.getChildAt(0).findViewById(R.id.iv_line_collect).performClick();
        // Collecting from history adds one server collect, the only one the account has in this
        // test.
        waitFor(() -> api("api/client/get_collect_line", sn).getAsJsonArray("ret_data").size() == 1);

        RecyclerView lng = rows(history, 1);
        waitFor(() -> lng.getAdapter().getItemCount() == 1);
        lng.getChildAt(0).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_home_pager)).getCurrentItem());
        assertEquals("Miami", text(page(home, LineFragment2.class), R.id.tv_line_city));
    }
}
