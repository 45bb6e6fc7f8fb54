/*
 * Click handler that asks the activity to start map point selection, passing a trace key chosen
 * from the activity's hasResult flag: rec_map_choose_t when true, otherwise sug_map_choose_t.
 */
package com.sdk.address.address.view;

import android.view.View;

public class MapChooseClickListener implements View.OnClickListener {

    public final AddressActivity activity;

    public MapChooseClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 地图选点
        String key = isHasResult(activity) ? "rec_map_choose_t" : "sug_map_choose_t";
        activity.onMapChoose(key);
    }

    private static boolean isHasResult(AddressActivity activity) {
        return activity.hasResult;
    }
}
