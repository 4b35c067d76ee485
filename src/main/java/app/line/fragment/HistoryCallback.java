/*
 * Passes history list events to a LineCollectFragment2. Item clicks go to its onCollectToggle with
 * the item and position, and cancel goes to LineHistoryHelper.onCancel with this callback.
 */
package app.line.fragment;

import app.ui.adapter.LineHistoryAdapter;
import app.ui.adapter.LineHistoryHelper;

import com.ixmetro.socket.http.model.LineHistoryInfoModel;

/**
 * Adapter 点击回调，转发给 LineCollectFragment2
 */
public final class HistoryCallback implements LineHistoryAdapter.LineHistoryClickListener {

    /**
     * Fixed at construction; every item click is forwarded to it.
     */
    public final LineCollectFragment2 owner;

    public HistoryCallback(LineCollectFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(LineHistoryInfoModel historyInfoModel, int position) {
        owner.onCollectToggle(historyInfoModel, position);
    }

    @Override
    public void onCancel() {
        // The listener's default cancel handling, which does nothing.
        LineHistoryHelper.onCancel(this);
    }
}
