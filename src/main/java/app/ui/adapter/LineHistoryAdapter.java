/*
 * Binds history rows (LineHistoryInfoModel) into line_item. Each row shows the full IP, a collect
 * icon that follows isCollect(), and the same usable-or-dimmed styling driven by getLineUse().
 * When getExpireTime() is non-empty, a time row shows a label string followed by that time moved
 * forward one day. Otherwise the time row is hidden. Taps on the collect icon go to
 * LineHistoryClickListener with the bound model and position.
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
import app.common.DateUtils;
import app.common.LineReportUtil;

import app.base.BaseAdapter;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.LineHistoryInfoModel;

/**
 * 节点历史记录适配器类
 */
public final class LineHistoryAdapter extends BaseAdapter<LineHistoryInfoModel> {
    /**
     * May be null, in which case taps on the collect icon are ignored.
     */
    private LineHistoryClickListener listener;
    private String mode;

    public LineHistoryAdapter(Context context, String mode, LineHistoryClickListener listener) {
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
    public LineHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineHistoryViewHolder();
    }

    public interface LineHistoryClickListener {
        /**
         * 取消关闭
         */
        void onCancel();

        /**
         * 收藏按钮点击
         */
        void onItemClick(LineHistoryInfoModel model, int position);
    }

    /**
     * 历史节点条目 ViewHolder
     */
    public final class LineHistoryViewHolder extends com.hjq.base.BaseAdapter<com.hjq.base.BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView flagView;
        private final TextView countryView;
        private final TextView ipView;
        private final TextView stateView;
        private final TextView cityView;
        private final TextView ispView;
        private final TextView zipView;
        private final ImageView collectView;
        private final TextView lineStateView;
        private final TextView stateTitleView;
        private final TextView cityTitleView;
        private final TextView ispTitleView;
        private final TextView zipTitleView;
        private LinearLayout timeLayout;
        private final TextView timeView;

        {
            // Runs after super(R.layout.line_item) has inflated the item, so all these ids,
            // including the time row, are looked up in that layout.
            flagView = findViewById(R.id.tv_flag);
            countryView = findViewById(R.id.tv_country);
            ipView = findViewById(R.id.tv_ip);
            stateView = findViewById(R.id.tv_state);
            cityView = findViewById(R.id.tv_city);
            ispView = findViewById(R.id.tv_isp);
            zipView = findViewById(R.id.tv_zip);
            collectView = findViewById(R.id.iv_line_collect);
            lineStateView = findViewById(R.id.tv_line_state);
            stateTitleView = findViewById(R.id.tv_state_title);
            cityTitleView = findViewById(R.id.tv_city_title);
            ispTitleView = findViewById(R.id.tv_isp_title);
            zipTitleView = findViewById(R.id.tv_zip_title);
            timeLayout = findViewById(R.id.ll_item_time);
            timeView = findViewById(R.id.tv_item_time);
        }

        private LineHistoryViewHolder() {
            super(R.layout.line_item);

        }

        @Override
        public void onBindView(int position) {
            LineHistoryInfoModel model = LineHistoryAdapter.this.getItem(position);

            // The icon follows the model, so an uncollected history row shows the uncollected
            // icon.
            collectView.setImageResource(model.isCollect() ? R.drawable.icon_collect : R.drawable.icon_uncollect);
            countryView.setText(model.getCountry());
            ipView.setText(model.getIp());
            stateView.setText(model.getState());
            cityView.setText(model.getCity());
            ispView.setText(model.getIsp());
            zipView.setText(model.getPostal());
            flagView.setText(LineReportUtil.lookupCountryFlag(model.getCountry()));
            // When lineUse is false, the state label shows and values and titles are dimmed to
            // alpha 0.4. When it is true, the label is hidden and opacity stays full. Every view
            // is assigned in both cases, so reused holders don't keep the old style.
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
            // getExpireTime() must not be null. A non-empty value must parse as a long number of
            // seconds, or the bind throws NumberFormatException.
            if (!model.getExpireTime().isEmpty()) {
                // 记录时间(秒)加一天后显示
                String formatTime = DateUtils.formatTime((Long.parseLong(model.getExpireTime()) + 24 * 60 * 60) * 1000);
                // formatTime above receives milliseconds: the parsed seconds plus 86400, times
                // 1000. Because the value comes from Long.parseLong, the sum and the product are
                // long arithmetic. For example, 1700000000 gives (1700000000 + 86400) * 1000 =
                // 1700086400000.
                timeLayout.setVisibility(View.VISIBLE);
                // The label is the text_089 string resource, then two spaces, then the formatted
                // time.
                timeView.setText(LineHistoryAdapter.this.getString(R.string.text_089) + "  " + formatTime);
            } else {
                // Clears the text as well as hiding the row, so a reused holder never keeps the
                // previous row's time.
                timeView.setText("");
                timeLayout.setVisibility(View.GONE);
            }
            // Rebuilt on each bind to capture this bind's model and position. When listener is
            // null the tap is ignored.
            collectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(model, position);
                    }
                }
            });
        }
    }

    /**
     * Static access to the private listener field.
     */
    public static LineHistoryClickListener getListener(LineHistoryAdapter lineHistoryAdapter) {
        return lineHistoryAdapter.listener;
    }
}
