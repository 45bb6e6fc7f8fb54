// Stand-in for the share panel's platform-item contract: an item registered for the panel.
package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;

public interface SharePlatformItem {
    int getPlatform();

    void onPlatformClicked(int value, Context context, ShareView.ClickCallback callback);

    void setShareViewListener(ShareView.ShareViewListener listener);

    View getView();

    void attachTo(ShareView shareView);
}
