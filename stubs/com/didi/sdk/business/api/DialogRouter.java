// Stand-in for the business SDK's dialog router: shows a dialog description on an activity through the dialog service.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.os.Bundle;

public class DialogRouter {
    private static final DialogRouter INSTANCE = new DialogRouter();

    public static DialogRouter getInstance() {
        return INSTANCE;
    }

    /** The extras travel with the dialog description. */
    public void showDialog(Activity activity, DialogServiceProvider.DialogInfo dialogInfo, Bundle extra) {
        if (dialogInfo == null) {
            return;
        }
        if (extra != null) {
            for (String key : extra.keySet()) {
                dialogInfo.extra.put(key, extra.get(key));
            }
        }
        DialogServiceProvider.getInstance().showDialog(activity, dialogInfo);
    }
}
