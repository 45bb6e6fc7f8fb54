// Stand-in for the map-settings SDK's view helpers: dp to px, and a view's size and margins (-3 leaves one as it is).
package com.didi.map.setting.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SettingViewUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setViewSize(View view, boolean px, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (width != -3) params.width = px ? width : dp2px(view.getContext(), width);
        if (height != -3) params.height = px ? height : dp2px(view.getContext(), height);
        view.setLayoutParams(params);
    }

    public static void setViewMargins(View view, boolean px, int left, int top, int right, int bottom) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int[] values = {left, top, right, bottom};
        int[] now = {params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
        for (int i = 0; i < 4; i++) {
            if (values[i] != -3) now[i] = px ? values[i] : dp2px(view.getContext(), values[i]);
        }
        params.setMargins(now[0], now[1], now[2], now[3]);
        view.setLayoutParams(params);
    }
}
