/*
 * Wraps a title that is lazily filled with a default.
 */
package data.model;

import android.text.TextUtils;

import com.didi.security.diface.R;

import resource.ResourceUtil;

public class TitleHolder {
    public String title;

    public TitleHolder() {
    }

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        // A null or empty title is replaced by the resource string and stored, so later calls skip
        // the lookup.
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.safety_jalnovel_df_appeal_cancel_default_title);
        }
        return title;
    }
}
