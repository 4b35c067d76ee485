/*
 * Shows LineModel rows in line_item as text only: country, a flag from LineReportUtil, the full IP
 * and the location fields. It sets no collect icon and no click callbacks.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.common.LineReportUtil;

import app.base.BaseAdapter;

import com.ixmetro.socket.R;
import com.ixmetro.socket.http.model.LineModel;

/**
 * 节点适配器类
 */
public final class LineSimpleAdapter extends BaseAdapter<LineModel> {

    private String mode;
    public LineSimpleAdapter(Context context,String mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public LineSimpleAdapter.LineSimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineSimpleViewHolder();
    }

    /**
     * 节点条目 ViewHolder
     */
    public final class LineSimpleViewHolder extends com.hjq.base.BaseAdapter<com.hjq.base.BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView flagView;
        private final TextView countryView;
        private final TextView ipView;
        private final TextView stateView;
        private final TextView cityView;
        private final TextView ispView;
        private final TextView zipView;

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
        }

        private LineSimpleViewHolder() {
            super(R.layout.line_item);

        }

        @Override
        public void onBindView(int position) {
            // Only the seven text views are bound, and the IP is shown unmasked. Other views in
            // line_item, such as the collect icon, keep what the layout gives them.
            LineModel model = LineSimpleAdapter.this.getItem(position);

            countryView.setText(model.getCountry());
            ipView.setText(model.getIp());
            stateView.setText(model.getState());
            cityView.setText(model.getCity());
            ispView.setText(model.getIsp());
            zipView.setText(model.getPostal());
            // The flag text comes from the country string through the same LineReportUtil lookup
            // that the other line adapters use.
            flagView.setText(LineReportUtil.lookupCountryFlag(model.getCountry()));
        }
    }
}
