package app.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: a {@link com.hjq.base.BaseAdapter} over a list of items.
 *
 * @param <T> the item type
 */
public abstract class BaseAdapter<T> extends com.hjq.base.BaseAdapter<com.hjq.base.BaseAdapter<?>.ViewHolder> {

    /**
     * Never null, because setData swaps null for an empty list.
     */
    private List<T> data = new ArrayList<>();

    public BaseAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * The item count follows getCount(), so a subclass that overrides getCount() changes what the
     * list shows.
     */
    @Override
    public int getItemCount() {
        return getCount();
    }

    /** The number of items. */
    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setItem(int position, T item) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    public void addItem(T item) {
        data.add(item);
        // The new item is last. For example, adding a third item notifies position 2.
        notifyItemInserted(data.size() - 1);
    }

    /** Replaces the items with the given list (kept, not copied); null clears them. */
    public void setData(@Nullable List<T> items) {
        // Later edits made by the caller to this list reach the adapter without any notify call.
        data = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** Appends the items; null or empty changes nothing. */
    public void addData(@Nullable List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(items);
        // For example, 3 stored items plus 2 new ones notifies an insert of 2 starting at position
        // 3.
        notifyItemRangeInserted(start, items.size());
    }
}
