// Stand-in for the share panel's older item contract: an item registered for the panel.
package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;

public interface ShootFragment {
    int getPlatform();

    void onPlatformClick(int platform, Context context, ShareView.ShareCallback callback);

    void setListener(ShareView.OnItemClickListener listener);

    View getView();

    void initView(ShareView rootView);
}
