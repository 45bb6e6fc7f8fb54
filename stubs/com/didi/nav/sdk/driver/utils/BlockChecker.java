// Stand-in for the navigation SDK's check whether the driver's way to the point is blocked: no road data here, so a navigation that is not running is never reported blocked.
package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.util.Log;

import com.didi.nav.sdk.common.navigation.DiDiNavigationV2;

public class BlockChecker {
    public int checks;

    public boolean check(DiDiNavigationV2 navigation, Context context, String orderId) {
        checks++;
        Log.i("BlockChecker", "check order=" + orderId + ", navigation=" + (navigation != null));
        return false;
    }
}
