/*
 * Shows one offline cached file as a row. The constructor inflates the layout and keeps its five
 * text views. The setters fill in name, modification time, size, URL and path as already formatted
 * strings, and getView returns the root for the caller to add to a container.
 */
package app.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.onehybrid.R;
import com.peltelin.driver.util.DeviceInfoUtil;

/**
 * 离线文件的item view
 */
public class OfflineCacheItemView {

    public TextView nameView;
    public TextView modifyTimeView;
    public TextView sizeView;
    public TextView urlView;
    public TextView pathView;
    public View itemView;

    public OfflineCacheItemView(Context context) {
        initView(context);
    }

    /**
     * Each setter writes straight to a view looked up in initView, which the constructor runs
     * before any setter can be called.
     */
    public void setUrl(@NonNull String urlText) {
        urlView.setText(urlText);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                DeviceInfoUtil.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the row is not attached and its root layout params are dropped
        // until the caller adds it somewhere.
        itemView = inflater.inflate(R.layout.offline_cache_item_view, null);
        nameView = itemView.findViewById(R.id.tv_file_name);
        modifyTimeView = itemView.findViewById(R.id.tv_file_modify_time);
        sizeView = itemView.findViewById(R.id.tv_file_size);
        urlView = itemView.findViewById(R.id.tv_file_url);
        pathView = itemView.findViewById(R.id.tv_file_path);
    }

    public void setSize(@NonNull String sizeText) {
        sizeView.setText(sizeText);
    }

    public void setName(@NonNull String nameText) {
        nameView.setText(nameText);
    }

    public void setPath(@NonNull String pathText) {
        pathView.setText(pathText);
    }

    public void setModifyTime(@NonNull String timeText) {
        modifyTimeView.setText(timeText);
    }

    public View getView() {
        return itemView;
    }
}
