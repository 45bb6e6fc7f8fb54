// Stand-in for the business SDK's navigation helper: an intent that opens this app at its launcher page.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;

public class NavigationHelper {
    private static final NavigationHelper INSTANCE = new NavigationHelper();

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    public Intent createIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
