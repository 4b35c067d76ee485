/*
 * Keeps a bottom navigation bar of icon-and-title items in a one-row grid with one selected index.
 * A tap goes through onItemClick, which may ask the NavSelectListener (set from HomeActivity)
 * whether the selection may move. Any change calls notifyDataSetChanged, so every holder rebinds
 * and compares its position with selectedPosition. setSelectedPosition moves the selection
 * directly, without asking the listener.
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

import app.base.BaseAdapter;

import com.ixmetro.socket.R;
import com.ixmetro.socket.ui.activity.HomeActivity;

/**
 * A bottom navigation grid with a single selection. Clicks reach onItemClick() and can be vetoed by the
 * listener.
 */
public final class HomeNavAdapter extends BaseAdapter<HomeNavAdapter.NavItem> implements com.hjq.base.BaseAdapter.OnItemClickListener{

    @Nullable
    private NavSelectListener selectListener;
    /**
     * Starts at 0, so the first item shows as selected before any tap. Nothing here checks it
     * against the item count.
     */
    private int selectedPosition = 0;

    public HomeNavAdapter(Context context) {
        super(context);
        // The adapter is its own click listener, so taps on items arrive in onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count is the item count at the moment this runs, so all items share one row.
        // GridLayoutManager rejects a span count below one, so items should be present before this
        // is called.
        return new GridLayoutManager(context, getCount(), RecyclerView.VERTICAL, false);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A tap on the already selected item does nothing: no listener call and no rebind.
        if (selectedPosition == position) {
            return;
        }
        // Without a listener every tap is accepted. With one, a false answer keeps the old
        // selection; for example, canSelect(2) returning false leaves item 0 selected.
        if (selectListener == null) {
            selectedPosition = position;
            // Rebinding the whole list clears the selected state on the old item as well as
            // setting it on the new one.
            notifyDataSetChanged();
            return;
        }
        if (selectListener.canSelect(position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavViewHolder();
    }

    public interface NavSelectListener {

        /**
         * 是否可以选择该位置
         */
        boolean canSelect(int position);
    }

    public void setActivityListener(@Nullable HomeActivity activity) {
        // A HomeActivity can be stored here only because it implements NavSelectListener. Passing
        // null removes the veto.
        this.selectListener = activity;
    }

    /**
     * Skips both the equality check and the listener, so it always rebinds, even for the current
     * position.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final class NavViewHolder extends com.hjq.base.BaseAdapter<com.hjq.base.BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView iconView;
        private final TextView titleView;

        {
            // Instance initializers run after the super constructor has inflated
            // home_navigation_item, so these lookups find views in that layout.
            iconView = findViewById(R.id.iv_home_navigation_icon);
            titleView = findViewById(R.id.tv_home_navigation_title);
        }

        private NavViewHolder() {
            super(R.layout.home_navigation_item);
        }

        @Override
        public void onBindView(int position) {
            NavItem item = HomeNavAdapter.this.getItem(position);
            iconView.setImageDrawable(item.getIcon());
            titleView.setText(item.getTitle());
            // Marking both views selected lets state_selected entries in their state-list
            // resources style the chosen item.
            iconView.setSelected(HomeNavAdapter.readSelectedPosition(HomeNavAdapter.this) == position);
            titleView.setSelected(HomeNavAdapter.readSelectedPosition(HomeNavAdapter.this) == position);
        }
    }

    public static class NavItem {
        private final String title;
        private final Drawable icon;

        public NavItem(String title, Drawable icon) {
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
     * Static read of the private field, used by the holder. It returns the same value as
     * getSelectedPosition.
     */
    public static int readSelectedPosition(HomeNavAdapter homeNavAdapter) {
        return homeNavAdapter.selectedPosition;
    }
}
