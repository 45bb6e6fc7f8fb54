// Stand-in for the business SDK's navigation helper: an intent naming this app's launcher activity (as the package manager resolves it), so it opens there whatever data it is given.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;

public class NavigationHelper {
    private static final NavigationHelper INSTANCE = new NavigationHelper();

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    public Intent createIntent(Activity activity) {
        // The launch intent names the launcher component (MAIN/LAUNCHER in this package), so data
        // set on it later does not stop it from matching.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(activity.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
