/*
 * Binds favourited lines (LineCollectInfoModel) into the shared line_item layout. It always shows
 * the collected icon and the full IP without masking. getLineUse() decides whether a row looks
 * usable: when it is false, a state label appears and the detail values and their titles are
 * dimmed. Taps on the collect icon go to LineCollectClickListener with the bound model and
 * position. The adapter does not remove or change the row itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.common.CollectStore;
import app.common.LineReportUtil;

import app.base.BaseAdapter;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.LineCollectInfoModel;

/**
 * 收藏节点适配器类
 */
public final class LineCollectAdapter extends BaseAdapter<LineCollectInfoModel> {
    /**
     * May be null, in which case taps on the collect icon are ignored.
     */
    private LineCollectClickListener listener;
    private String mode;

    public LineCollectAdapter(Context context,String mode,LineCollectClickListener listener) {
        super(context);
        this.mode = mode;
        this.listener = listener;
    }
    private CollectStore helper = new CollectStore(getContext());

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public LineCollectAdapter.LineCollectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineCollectViewHolder();
    }

    public interface LineCollectClickListener{
        /**
         * 取消关闭
         */
        void onCancel();

        /**
         * 收藏按钮点击
         */
        void onItemClick(LineCollectInfoModel model, int position);
    }

    /**
     * 收藏节点条目 ViewHolder
     */
    public final class LineCollectViewHolder extends com.hjq.base.BaseAdapter<com.hjq.base.BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView flagView;
        private final TextView countryView;
        private final TextView ipView;
        private final TextView stateView;
        private final TextView cityView;
        private final TextView ispView;
        private final TextView zipView;
        private LinearLayout lineLayout;
        private final TextView lineStateView;
        private final TextView stateTitleView;
        private final TextView cityTitleView;
        private final TextView ispTitleView;
        private final TextView zipTitleView;
        private final ImageView collectView;

        {
            // Runs after the super constructor has inflated line_item, so every lookup searches
            // that layout.
            flagView = findViewById(R.id.tv_flag);
            countryView = findViewById(R.id.tv_country);
            ipView = findViewById(R.id.tv_ip);
            stateView = findViewById(R.id.tv_state);
            cityView = findViewById(R.id.tv_city);
            ispView = findViewById(R.id.tv_isp);
            zipView = findViewById(R.id.tv_zip);
            lineStateView = findViewById(R.id.tv_line_state);
            stateTitleView = findViewById(R.id.tv_state_title);
            cityTitleView = findViewById(R.id.tv_city_title);
            ispTitleView = findViewById(R.id.tv_isp_title);
            zipTitleView = findViewById(R.id.tv_zip_title);
            collectView = findViewById(R.id.iv_line_collect);
        }

        private LineCollectViewHolder() {
            // Uses the same line_item layout as the other line adapters. Every view id looked up
            // above must exist in that layout, or those views will be null.
            super(R.layout.line_item);

        }

        @Override
        public void onBindView(int position) {
            LineCollectInfoModel model = LineCollectAdapter.this.getItem(position);
            collectView.setVisibility(View.VISIBLE);
            // Every row in this list is a favourite, so the icon is the collected one whatever the
            // model holds.
            collectView.setImageResource(R.drawable.icon_collect);
            countryView.setText(model.getCountry());
            ipView.setText(model.getIp());
            stateView.setText(model.getState());
            cityView.setText(model.getCity());
            ispView.setText(model.getIsp());
            zipView.setText(model.getPostal());
            // When lineUse is true, the state label is hidden and everything stays at full
            // opacity. When it is false, the label shows and values and titles drop to alpha 0.4.
            // Country and flag keep full opacity either way. Both outcomes assign every value, so
            // a reused holder never keeps a previous row's look.
            lineStateView.setVisibility(model.getLineUse() ? View.GONE : View.VISIBLE);
            ipView.setAlpha(model.getLineUse() ? 1f : 0.4f);
            stateView.setAlpha(model.getLineUse() ? 1f : 0.4f);
            cityView.setAlpha(model.getLineUse() ? 1f : 0.4f);
            ispView.setAlpha(model.getLineUse() ? 1f : 0.4f);
            zipView.setAlpha(model.getLineUse() ? 1f : 0.4f);
            stateTitleView.setAlpha(model.getLineUse() ? 1f : 0.4f);
            cityTitleView.setAlpha(model.getLineUse() ? 1f : 0.4f);
            ispTitleView.setAlpha(model.getLineUse() ? 1f : 0.4f);
            zipTitleView.setAlpha(model.getLineUse() ? 1f : 0.4f);
            flagView.setText(LineReportUtil.lookupCountryFlag(model.getCountry()));
            // Rebuilt on each bind to capture this bind's model and position, so a reused holder
            // reports the last row it showed.
            collectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(model,position);
                    }
                }
            });
        }
    }

    /**
     * Static access to the private listener field.
     */
    public static LineCollectClickListener getListener(LineCollectAdapter lineCollectAdapter) {
        return lineCollectAdapter.listener;
    }
}
