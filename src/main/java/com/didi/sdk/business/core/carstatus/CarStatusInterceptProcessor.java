/*
 * Handles a reply to going online or offline. When the reply carries intercept data of a non-zero
 * type and a live top activity exists, it shows a dialog built from that data. Otherwise a
 * non-zero errno shows errmsg as a toast. The callback hears the outcome at once, before the
 * driver taps any dialog button, through the start or end method that isSetOnline picks.
 */
package com.didi.sdk.business.core.carstatus;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ErrorToastManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.CommonDialog;
import com.didi.sdk.business.view.dialog.KfDialog;

/**
 * 出车/收车接口返回拦截信息时弹出拦截弹窗；没有拦截信息时失败原因以 toast 提示。
 * 处理结束后通过 Callback 告知是否拦截。
 */
class CarStatusInterceptProcessor {

    /**
     * Returns true only when a dialog was shown. A null response produces neither a dialog nor a
     * toast, and the callback still gets false.
     */
    public boolean process(boolean isSetOnline, @Nullable OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response,
                           @Nullable Callback callback) {
        boolean intercepted = false;
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData data =
                response == null ? null : response.interceptData;
        Activity activity = BaseRawActivity.getTopActivity();
        // Only the top-level interceptData is read here, and a type of 0 counts as no intercept.
        // Intercept data with a missing or finishing top activity falls through to the toast
        // branch.
        if (data != null && data.type != 0 && activity != null && !activity.isFinishing()) {
            showDialog(isSetOnline, response, data, activity);
            intercepted = true;
        } else if (response != null && response.errno != 0) {
            ErrorToastManager.getInstance().showToast(response.errmsg);
        }
        if (callback != null) {
            if (isSetOnline) {
                callback.onInterceptStartOff(intercepted);
            } else {
                callback.onInterceptEndOff(intercepted);
            }
        }
        return intercepted;
    }

    private void showDialog(boolean isSetOnline, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response,
                            OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData data, Activity activity) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(data.title);
        dialog.setContent(data.content);
        dialog.setLeftButton(data.leftButton);
        dialog.setRightButton(data.rightButton);
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData statusData = response.data;
        // Either URL in the reply's data selects OldInterceptDialogListener, and that choice wins
        // over the online/offline split below.
        if (statusData != null && (!TextUtils.isEmpty(statusData.left_url) || !TextUtils.isEmpty(statusData.right_url))) {
            dialog.setDialogListener(new OldInterceptDialogListener(statusData, dialog, activity));
        } else if (isSetOnline) {
            dialog.setDialogListener(new KfDialog.ButtonListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    new NewInterceptStartOffCallback().onSuccess(null, null, null);
                    dialog.dismiss();
                }
            });
        } else {
            // Going offline: the intervene-showing flag is set before the dialog opens, and cancel
            // and confirm map to the callback's onFailure and onSuccess.
            final NewInterceptEndOffCallback endOffCallback = new NewInterceptEndOffCallback(data);
            EndOffInterveneDialog.setShowing(true);
            dialog.setDialogListener(new KfDialog.ButtonListener() {
                @Override
                public void cancel() {
                    endOffCallback.onFailure(null, null, null);
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    endOffCallback.onSuccess(null, null, null);
                    dialog.dismiss();
                }
            });
        }
        dialog.show(false);
    }
}
