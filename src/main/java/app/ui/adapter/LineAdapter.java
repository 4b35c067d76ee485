/*
 * Binds LineModel rows into line_item: location fields, a country flag from LineReportUtil, a
 * collect icon, and an IP address. The IP is partly masked unless mode is "3". Taps on the collect
 * icon go to the LineClickListener with the row's model and position. The adapter itself never
 * changes the collect state; the icon only follows isCollect() on the next bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.common.CollectStore;
import app.common.LineReportUtil;

import app.base.BaseAdapter;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.LineModel;

/**
 * 节点适配器类
 */
public final class LineAdapter extends BaseAdapter<LineModel> {

    private LineClickListener listener;

    /**
     * Compared with "3" on every bind, so a null value would throw NullPointerException there.
     */
    private String mode;

    public LineAdapter(Context context, String mode, LineClickListener listener) {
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
    public LineAdapter.LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineViewHolder();
    }

    public interface LineClickListener {
        /**
         * 取消关闭
         */
        void onCancel();

        /**
         * 收藏按钮点击
         */
        void onItemClick(LineModel model, int position);
    }

    /**
     * 节点条目 ViewHolder
     */
    public final class LineViewHolder extends com.hjq.base.BaseAdapter<com.hjq.base.BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView flagView;
        private final TextView countryView;
        private final TextView ipView;
        private final TextView stateView;
        private final TextView cityView;
        private final TextView ispView;
        private final TextView zipView;
        private final ImageView collectView;

        {
            // Runs after super(R.layout.line_item) has inflated the item, so these ids are looked
            // up in that layout.
            flagView = findViewById(R.id.tv_flag);
            countryView = findViewById(R.id.tv_country);
            ipView = findViewById(R.id.tv_ip);
            stateView = findViewById(R.id.tv_state);
            cityView = findViewById(R.id.tv_city);
            ispView = findViewById(R.id.tv_isp);
            zipView = findViewById(R.id.tv_zip);
            collectView = findViewById(R.id.iv_line_collect);
        }

        private LineViewHolder() {
            super(R.layout.line_item);

        }

        @Override
        public void onBindView(int position) {
            LineModel model = LineAdapter.this.getItem(position);
            String ip = model.getIp();
            // Runs before the mode check, so getIp() must be non-null even in mode "3".
            char[] ipChars = ip.toCharArray();
            StringBuilder sb = new StringBuilder();
            // Mode "3" shows the full IP and hides the collect icon. Every other mode masks the IP
            // and shows the icon. Both branches set visibility because holders are reused across
            // rows.
            if (getMode(LineAdapter.this).equals("3")) {
                sb.append(model.getIp());
                collectView.setVisibility(View.GONE);
            } else {
                collectView.setVisibility(View.VISIBLE);
                // 第二个分隔符之后的数字用 * 遮盖
                int separators = 0;
                for (int i = 0; i < ipChars.length; i++) {
                    boolean isNumber = ipChars[i] >= '0' && ipChars[i] <= '9';
                    if (!isNumber) separators++;
                    sb.append(
                            (separators > 1 && isNumber) ? '*' : ipChars[i]
                    );
                }
            }
            // The icon follows isCollect() from the model, so after a collect tap the row changes
            // only once the model is updated and rebound.
            collectView.setImageResource(model.isCollect() ? R.drawable.icon_collect : R.drawable.icon_uncollect);
            countryView.setText(model.getCountry());
            ipView.setText(sb.toString());
            stateView.setText(model.getState());
            cityView.setText(model.getCity());
            ispView.setText(model.getIsp());
            zipView.setText(model.getPostal());
            flagView.setText(LineReportUtil.lookupCountryFlag(model.getCountry()));
            // A new listener replaces the old one on each bind, so a reused holder reports only
            // the model and position it was last bound with. When listener is null the tap is
            // ignored.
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
     * Static accessors for the private fields. onBindView reads mode through getMode.
     */
    public static String getMode(LineAdapter lineAdapter) {
        return lineAdapter.mode;
    }

    public static LineClickListener getListener(LineAdapter lineAdapter) {
        return lineAdapter.listener;
    }
}
