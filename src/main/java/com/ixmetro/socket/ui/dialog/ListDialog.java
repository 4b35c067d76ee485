/*
 * Builder copies the item texts, then show lists them in a ListView as plain one-line rows. A tap
 * dismisses the dialog and passes the tapped row's index to OnSelectListener; that index is the
 * position in the list given to setList.
 */
package com.ixmetro.socket.ui.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hjq.base.BaseDialog;
import com.ixmetro.socket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts to pick one from; the pick closes the dialog and goes to the listener.
 */
public final class ListDialog {

    private ListDialog() {}

    public interface OnSelectListener {

        void onSelected(BaseDialog dialog, int position);
    }

    public static final class Builder {

        private final Context context;
        private final List<String> list = new ArrayList<>();
        private OnSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setList(List<String> data) {
            // The texts are copied, so later changes to the caller's list don't reach the dialog.
            // A null list throws from addAll.
            list.clear();
            list.addAll(data);
            return this;
        }

        public Builder setListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.setContentView(R.layout.dialog_list);
            ListView listView = dialog.findViewById(R.id.lv_dialog_list);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Without a listener, a tap just closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(dialog, position);
                }
            });
            dialog.show();
            // Widened after show, as the other dialogs here are.
            MessageDialog.fitWidth(dialog);
            return dialog;
        }
    }
}
