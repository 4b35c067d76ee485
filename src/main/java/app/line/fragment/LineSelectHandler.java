/*
 * Passes a line chosen in LineListActivity, as its JSON and time type, unchanged to the
 * LineFragment2 it was built with.
 */
package app.line.fragment;

import com.ixmetro.socket.ui.activity.LineListActivity;

public class LineSelectHandler implements LineListActivity.LineSelectListener {

    public final LineFragment2 fragment;

    public LineSelectHandler(LineFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLineSelected(String lineJson, String timeType) {
        fragment.onLineSelected(lineJson,timeType);
    }


}
