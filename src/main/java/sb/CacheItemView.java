/*
 * Inflates a cache detail row once, in the constructor, and keeps its size and MD5 text views.
 * Callers fill them through the setters and then place the view returned by getView.
 */
package sb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.onehybrid.R;
import com.peltelin.driver.util.SystemServiceUtils;

public class CacheItemView {

    public View view;

    public TextView md5Text;

    public TextView sizeText;

    public CacheItemView(Context context) {
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) SystemServiceUtils.getSystemService(context,
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the row stays detached until the caller adds it somewhere.
        view = layoutInflater.inflate(R.layout.cache_item_detail_layout, null);
        sizeText = view.findViewById(R.id.tv_cache_size);
        // The setters depend on these lookups, so both ids must exist in the layout.
        md5Text = view.findViewById(R.id.tv_cache_md5);
    }

    public void setMd5(String md5) {
        md5Text.setText(md5);
    }

    public void setSize(String size) {
        sizeText.setText(size);
    }

    public View getView() {
        return view;
    }
}
