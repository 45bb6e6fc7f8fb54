/*
 * Builds one row for a list of bundle files. The constructor inflates the row's layout and keeps
 * its name and size text views, the setters fill in already formatted strings, and getView hands
 * back the root for the caller to place in a list.
 */
package app.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.onehybrid.R;
import com.peltelin.driver.util.DeviceInfoUtil;

/**
 * bundle文件列表中的一项
 */
public class BundleItemDetailView {

    public TextView nameView;
    public TextView sizeView;
    public View itemView;

    public BundleItemDetailView(Context context) {
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                DeviceInfoUtil.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the row stays unattached and its root layout params are dropped
        // until a caller adds getView() to a container.
        itemView = inflater.inflate(R.layout.all_offline_bundle_item_detail_layout, null);
        nameView = itemView.findViewById(R.id.tv_all_offline_item_bundle_name);
        sizeView = itemView.findViewById(R.id.tv_all_offline_item_bundle_size);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setSize(String size) {
        sizeView.setText(size);
    }

    public View getView() {
        return itemView;
    }
}
