/*
 * Drives LineListActivity's three tabs, which are told apart by the "Type" argument "1", "2" or
 * "3" on each LineFragment. The tests load each tab, page and search it, toggle a collect mark and
 * pick a row. Results are read from the adapter data and the drawn rows, and the server's lists
 * are read through the api helper.
 */
package app.line;

import static com.ixmetro.socket.AppHarness.lastToast;
import static com.ixmetro.socket.AppHarness.waitFor;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.api;
import static com.ixmetro.socket.ui.activity.HomeJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.LineModel;
import com.ixmetro.socket.ui.activity.LineListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import app.common.CryptoUtils;
import app.line.fragment.LineFragment;
import app.ui.adapter.LineAdapter;
import app.manager.UserManager;

/** LineListActivity: the popular, long and static tabs of lines to pick from. */
@RunWith(RobolectricTestRunner.class)
public class LineListTest {

    /**
     * Only fragments already attached to the activity can be found, so the tests tap the tab strip
     * before asking for types "2" and "3"; an unknown type throws an AssertionError.
     */
    private static LineFragment tab(LineListActivity list, String type) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof LineFragment && type.equals(f.getArguments().getString("Type"))) {
                return (LineFragment) f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static RecyclerView rows(LineFragment tab) {
        return tab.getView().findViewById(R.id.rv_line);
    }

    /**
     * Returns the adapter's data, which the waits check for null before the first load.
     */
    private static List<LineModel> lines(LineFragment tab) {
        return ((LineAdapter) rows(tab).getAdapter()).getData();
    }

    /**
     * The condition is chosen first, then the text is set and the search icon tapped, so each
     * search runs on the condition just picked.
     */
    private static void search(LineListActivity list, int condition, String text) {
        list.findViewById(R.id.ll_search_condition).findViewById(condition).performClick();
        ((EditText) list.findViewById(R.id.et_search)).setText(text);
        list.findViewById(R.id.iv_search).performClick();
    }

    /**
     * Reads the account's collected lines from the server, which holds the only record of a
     * collect mark.
     */
    private static JsonArray collects() throws Exception {
        return api("api/client/get_collect_line", UserManager.getInstance().getDeviceSn()).getAsJsonArray("ret_data");
    }

    @Test
    public void tabsLoadSearchPageCollectAndPick() throws Exception {
        login();
        LineListActivity list = Robolectric.buildActivity(LineListActivity.class).setup().get();
        LineFragment popular = tab(list, "1");
        // The popular tab's first load gives 18 lines; ipNum must also have arrived before the
        // rows are checked.
        waitFor(() -> list.ipNum != null && lines(popular) != null && lines(popular).size() == 18);
        // Lets the RecyclerView lay out its rows so getChildAt(0) returns a bound row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("203.0.***.**", ((TextView) rows(popular).getChildAt(0).findViewById(R.id.tv_ip)).getText().toString());

        // load-more asks again; lines already listed are skipped and a short page ends paging
        SmartRefreshLayout refresh = popular.getView().findViewById(R.id.sl_refresh);
        // hasMore is private and read by reflection; calling onLoadMore directly asks for the next
        // page, and the size staying at 18 shows no line was added twice.
        Field hasMore = LineFragment.class.getDeclaredField("hasMore");
        hasMore.setAccessible(true);
        popular.onLoadMore(refresh);
        waitFor(() -> !hasMore.getBoolean(popular));
        assertEquals(18, lines(popular).size());

        // each condition filters its own field
        search(list, R.id.tv_state, "NY");
        waitFor(() -> lines(popular).size() == 1);
        assertEquals("New York", lines(popular).get(0).getCity());
        search(list, R.id.tv_ip, "203.0.113.2");
        waitFor(() -> lines(popular).size() == 8);

        // the collect mark goes to the server and back
        shadowOf(Looper.getMainLooper()).idle();
        View collect = rows(popular).getChildAt(0).findViewById(R.id.iv_line_collect);
        // The tap sets isCollect on the model at once, while the server list changes later; a
        // second tap on the same icon empties it again.
        collect.performClick();
        assertTrue(lines(popular).get(0).isCollect());
        waitFor(() -> collects().size() == 1);
        collect.performClick();
        waitFor(() -> collects().size() == 0);

        ((RecyclerView) list.findViewById(R.id.rv_line_tab)).getChildAt(1).performClick();
        LineFragment lng = tab(list, "2");
        waitFor(() -> lines(lng) != null && lines(lng).size() == 10);
        ((RecyclerView) list.findViewById(R.id.rv_line_tab)).getChildAt(2).performClick();
        LineFragment fixed = tab(list, "3");
        waitFor(() -> lines(fixed) != null && lines(fixed).size() == 8);
        // a search that finds nothing clears the listed rows under the empty view
        search(list, R.id.tv_city, "Atlantis");
        waitFor(() -> lines(fixed).isEmpty());
        assertEquals(View.VISIBLE, fixed.getView().findViewById(R.id.ll_empty).getVisibility());
        // An empty city search brings back all 8 static lines.
        search(list, R.id.tv_city, "");
        waitFor(() -> lines(fixed).size() == 8);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows(fixed).getChildAt(0);
        assertEquals("192.0.2.10", ((TextView) row.findViewById(R.id.tv_ip)).getText().toString());
        // Rows on the static tab hide the collect icon.
        assertEquals(View.GONE, row.findViewById(R.id.iv_line_collect).getVisibility());

        // Picking a row finishes the list with a result holding type "3" and the line's data,
        // which contains its IP.
        row.performClick();
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("3", result.getStringExtra("type"));
        assertTrue(result.getStringExtra("line").contains("192.0.2.10"));
    }

    @Test
    public void typeWithNoIpsLeftShowsToastInsteadOfPicking() throws Exception {
        login();
        StringBuilder used = new StringBuilder();
        // Saves five used entries whose line holds ip_time_type "6", so that tapping a static line
        // shows text_083 and the list stays open.
        for (int i = 0; i < 5; i++) {
            used.append(i == 0 ? "[" : ",").append("{\"ip\":\"10.6.0.").append(i).append("\",\"line\":\"")
                    .append(CryptoUtils.encode("{\"ip_time_type\":\"6\"}")).append("\"}");
        }
        api("api/client/batch_save_todaylist", UserManager.getInstance().getDeviceSn(), "type", "2", "data", used + "]");
        LineListActivity list = Robolectric.buildActivity(LineListActivity.class).setup().get();
        ((RecyclerView) list.findViewById(R.id.rv_line_tab)).getChildAt(2).performClick();
        LineFragment fixed = tab(list, "3");
        waitFor(() -> list.ipNum != null && lines(fixed) != null && lines(fixed).size() == 8);
        rows(fixed).getChildAt(0).performClick();
        assertEquals(list.getString(R.string.text_083), lastToast());
        assertFalse(list.isFinishing());
    }
}
