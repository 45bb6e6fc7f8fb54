/*
 * Shows a dialog that steps in during an end-off request, built from a JSON payload on whichever
 * activity is on top. It also keeps the online-state service's intervening flag in step with the
 * dialog. show(String) parses the JSON with Gson, fills in the title, content and both buttons,
 * then shows the dialog. Showing sets the flag to true and either cancel path sets it to false,
 * and each change also asks the location-report service to refresh its upload. Cancelling through
 * cancel() also sends an end-off request with default parameters.
 */
package com.didi.sdk.business.core.carstatus;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.Tracker;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

class EndOffInterveneDialog extends KfDialog implements KfDialog.DialogActionListener {
    /**
     * Holds the last payload that parsed successfully; it is left unchanged when parsing yields
     * null.
     */
    public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData offInterveneData;
    public static final float DIALOG_WIDTH = 155;
    public static volatile boolean sShowing;

    public static void setShowing(boolean showing) {
        sShowing = showing;
    }

    public EndOffInterveneDialog(Context context) {
        super(context);
    }

    /**
     * Returns without showing anything when there is no top activity. The false argument goes to
     * the overridden show below, which registers this dialog as current before showing it and
     * marks intervening afterwards.
     */
    public static void show(String jsonString) {
        AppCompatActivity activity = BaseRawActivity.getTopActivity();
        if (null == activity) {
            return;
        }
        EndOffInterveneDialog dialog = new EndOffInterveneDialog(activity);

        dialog.bindData(jsonString);

        dialog.show(false);

        AppLogger.getInstance().info("showEndOffInterveneDialog--end");

    }

    public final void cancelEndOff() {
        OnlineStateBusinessServiceProvider.EndOffParams params = OnlineStateBusinessServiceProvider.EndOffParams.defaultParams();
        OnlineStateBusinessService.getInstance().requestEndOff(params);
    }

    /**
     * Overrides the dialog's cancel without calling the superclass version; it only sends the
     * default end-off request and then clears intervening.
     */
    @Override
    public void cancel() {
        cancelEndOff();
        resetIntervene();
    }

    @Override
    public void onDismiss() {
        // clear current dialog
        setCurrentDialog(null);
        super.onDismiss();
    }

    public final void bindButtons(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData offInterveneData) {
        setRightButton(offInterveneData.rightButton);
        setLeftButton(offInterveneData.leftButton);
    }

    public final void bindData(String jsonString) {
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData offInterveneData = parseOffInterveneData(jsonString);
        if (null == offInterveneData) {
            return;
        }

        this.offInterveneData = offInterveneData;

        bindTitleAndContent(offInterveneData);

        bindButtons(offInterveneData);
    }

    /**
     * The content text is also passed to the tracker each time it is bound.
     */
    public final void bindTitleAndContent(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData offInterveneData) {
        setTitle(offInterveneData.title);
        setContent(offInterveneData.content);
        Tracker.getInstance().report(offInterveneData.content);
    }

    public void resetIntervene() {
        setInterveneState(false);
    }

    public void reportIntervene() {
        setInterveneState(true);
    }

    /**
     * Static, so it works without a dialog instance. The flag lives in the online-state service's
     * extra state rather than in the dialog, and onDismiss does not reset it.
     */
    public static void setInterveneState(boolean isIntervene) {
        OnlineStateBusinessService.getInstance().getExtraState().setIntervening(isIntervene);
        LocationReportBusinessService.getInstance().refreshUpload();
    }

    @Override
    public void show(boolean autoDismissWhenTimeout) {
        // The dialog is registered before super.show, so the current-dialog slot is already set
        // when it appears; onDismiss clears it again.
        setCurrentDialog(this);
        super.show(autoDismissWhenTimeout);
        reportIntervene();
    }

    @Override
    public void onCancel() {
        resetIntervene();
    }

    /**
     * Gson returns null for null or empty input. Malformed JSON throws, and that is caught, logged
     * and also turned into null, so callers only need a null check.
     */
    public final OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData parseOffInterveneData(String offInterveneData) {
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData offInterveneDataObj;
        try {
            Type type = new TypeToken<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData>() {
            }.getType();
            offInterveneDataObj = new Gson().fromJson(offInterveneData, type);
        } catch (Exception e) {
            offInterveneDataObj = null;
            AppLogger.getInstance().error("deserialize jsonString to OffInterveneData has error");
        }
        return offInterveneDataObj;
    }
}
