// Stand-in for the map-settings SDK's full navigation settings page: an empty page that the quick settings open.
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.Intent;

public class HaiTunSettingNavigationActivity extends Activity {
    public static void V2(Activity activity, String fromPage, boolean isUseStorage, String tripId,
                          boolean isNewPage, boolean isFastNavi) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, HaiTunSettingNavigationActivity.class);
        intent.putExtra("from_page", fromPage);
        intent.putExtra("tripId", tripId);
        intent.putExtra("isFastNavi", isFastNavi);
        activity.startActivity(intent);
    }
}
