/*
 * Lists PayModel entries vertically in pay_item rows. Each row shows the model's name as the title
 * and getIp() as the tips text. The adapter sets up no click handling of its own.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.base.BaseAdapter;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.PayModel;

public final class PayAdapter extends BaseAdapter<PayModel> {

    public PayAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Vertical and not reversed, so the first model is at the top.
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    @Override
    @NonNull
    public PayAdapter.PayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayViewHolder();
    }

    public final class PayViewHolder extends com.hjq.base.BaseAdapter<com.hjq.base.BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Looked up but never given an image in onBindView(), so it keeps the layout's default.
         */
        private final ImageView logoView;
        private final TextView titleView;
        private final TextView tipsView;
        /**
         * Looked up but never bound in onBindView().
         */
        private final TextView toPayView;
        {
            // Runs after the super constructor has inflated pay_item, so these ids are looked up
            // in that layout.
            logoView = findViewById(R.id.iv_logo);
            titleView = findViewById(R.id.tv_title);
            tipsView = findViewById(R.id.tv_tips);
            toPayView = findViewById(R.id.tv_to_pay);
        }

        private PayViewHolder() {
            super(R.layout.pay_item);
        }

        @Override
        public void onBindView(int position) {
            // Only the title and tips change per bind. Both are set on every bind, so a reused
            // holder never shows a previous row's text.
            PayModel model = PayAdapter.this.getItem(position);
            titleView.setText(model.getName());
            tipsView.setText(model.getIp());
        }
    }
}
