// Stand-in for the business SDK's dialog manager: shows a DialogInfo through the dialog service and reports which button (1-based) and its style.
package com.didi.sdk.business.api;

import android.content.Context;

import java.util.List;

public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void showDialog(Context context, DialogServiceProvider.DialogInfo info, DialogServiceProvider.DialogCallback callback) {
        if (info == null) {
            return;
        }
        List<DialogServiceProvider.DialogInfo.DialogButtonInfo> buttons = info.getButtons();
        final int[] styles = new int[buttons.size()];
        for (int i = 0; i < buttons.size(); i++) {
            styles[i] = buttons.get(i).type;
            buttons.get(i).action = i + 1;
        }
        DialogServiceProvider.getInstance().showDialog(context, info, (clickId, requestId, scheme) -> {
            if (callback != null && clickId >= 1 && clickId <= styles.length) {
                callback.onDialogButtonClick(clickId, styles[clickId - 1], scheme);
            }
        });
    }
}
