// Stand-in for the navigation SDK's self-navigation page: an empty page (no navigation engine here), opened from the running application.
package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ServiceLocator;

public class SelfNaviActivity extends Activity {

    /** Opens the page in a new task. */
    public static void launch() {
        Context context = ServiceLocator.getInstance().getAppContext();
        Intent intent = new Intent(context, SelfNaviActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
