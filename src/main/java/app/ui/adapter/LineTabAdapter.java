/*
 * Keeps a one-row grid of text tabs with one selected index. The selected tab shows its icon view
 * and a selected title; the others hide the icon but keep its space. A tap goes through
 * onItemClick, which asks the current TabSelectListener before moving the selection. Four setters
 * share that one listener slot. setSelectedPosition sets the index directly and rebinds.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.line.fragment.LineListFragment;
import app.line.fragment.LineListHistoryFragment;

import app.base.BaseAdapter;

import com.ixmetro.socket.R;
import com.ixmetro.socket.ui.activity.LineListActivity;

/**
 * A grid of tabs with a single selection. A click is routed through onItemClick() and can be
 * vetoed by the listener.
 */
public final class LineTabAdapter extends BaseAdapter<LineTabAdapter.TabItem> implements com.hjq.base.BaseAdapter.OnItemClickListener{

    @Nullable
    private TabSelectListener selectListener;
    /**
     * Starts at 0, so the first tab is selected before any tap. Nothing checks it against the item
     * count.
     */
    private int selectedPosition = 0;

    public LineTabAdapter(Context context) {
        super(context);
        // Registers this adapter as its own item click handler, so clicks reach onItemClick() below.
        setOnItemClickListener(this);
    }

    /**
     * getCount() is read when this runs. GridLayoutManager rejects a span count below one, so tabs
     * should be set before the layout manager is created.
     */
    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count is the item count, so a single row holds every tab.
        return new GridLayoutManager(context, getCount(), RecyclerView.VERTICAL, false);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping the selected tab returns early: no listener call and no rebind.
        if (selectedPosition == position) {
            return;
        }
        if (selectListener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        // A false answer keeps the old selection and skips the rebind. For example, tapping 1
        // while 0 is selected, with canSelect(1) false, leaves tab 0 selected.
        if (selectListener.canSelect(position)) {
            selectedPosition = position;
            // A full rebind is needed so the old tab also loses its icon and its selected state.
            notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder();
    }

    public interface TabSelectListener {

        /**
         * 是否可以选择该位置
         */
        boolean canSelect(int position);
    }

    /**
     * The setters share one field, so whichever is called last replaces the others. Passing
     * null makes every click accepted.
     */
    public void setActivityListener(@Nullable LineListActivity activity) {
        // These assignments compile only because LineListActivity, LineListFragment and
        // LineListHistoryFragment each implement TabSelectListener.
        this.selectListener = activity;
    }

    public void setFragmentListener(@Nullable LineListFragment listFragment) {
        this.selectListener = listFragment;
    }

    public void setPanelListener(@Nullable LineListHistoryFragment historyFragment) {
        this.selectListener = historyFragment;
    }

    public void setOnTabListener(@Nullable TabSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Bypasses both the listener and the equality check, so it always rebinds.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final class TabViewHolder extends com.hjq.base.BaseAdapter<com.hjq.base.BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView iconView;
        private final TextView titleView;

        {
            // Runs after the super constructor has inflated line_tab_item, so these ids come from
            // that layout.
            iconView = findViewById(R.id.iv_line_icon);
            titleView = findViewById(R.id.tv_line_title);
        }

        private TabViewHolder() {
            super(R.layout.line_tab_item);
        }

        @Override
        public void onBindView(int position) {
            TabItem item = LineTabAdapter.this.getItem(position);
            titleView.setText(item.getTitle());
            // INVISIBLE rather than GONE keeps the icon's space, so titles don't shift when the
            // selection moves.
            iconView.setVisibility(readSelectedPosition(LineTabAdapter.this) == position
                    ? View.VISIBLE
                    : View.INVISIBLE);
            titleView.setSelected(readSelectedPosition(LineTabAdapter.this) == position);
        }
    }

    public static class TabItem {
        private final String title;
        private final Drawable icon;

        public TabItem(String title, Drawable icon) {
            this.title = title;
            this.icon = icon;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Static read used by the holder. It returns the same value as getSelectedPosition.
     */
    public static int readSelectedPosition(LineTabAdapter lineTabAdapter) {
        return lineTabAdapter.selectedPosition;
    }
}
