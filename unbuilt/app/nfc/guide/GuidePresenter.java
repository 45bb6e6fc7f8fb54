/*
 * Drives an NFC card guide page: attachView fills the GuideView from the card settings in params,
 * schedules the permission hint to hide after three seconds and, when NFC is supported, starts
 * VeltefenManager.prepare behind a loading indicator. The start button repeats the NFC check and
 * preparation; on success completeGuide hands control to FlowManager's router, and on failure
 * showErrorDialog offers a retry, backup-card, final or simple dialog. Back and close both open
 * the exit dialog, whose negative button finishes the activity and reports USER_CANCEL. Most
 * GuideDelegate and presenter hooks here are empty or return null, false or zero. Dialog buttons
 * reach the GuideCallback only once setCallback has stored one, and onDestroy cancels the pending
 * hint hide.
 */
package app.nfc.guide;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.GuideDelegate;
import com.didi.safety.onesdk.business.NotifyDialog;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.security.ocr.R;

import java.util.List;

import app.codec.DrawableUtils;
import app.codec.NfcUtils;
import app.codec.WindowUtils;
import app.common.FlowManager;
import app.model2.TransitionConfig;
import app.ocr.VeltefenManager;
import we.BaseGuidePresenter;
import base.BaseView;
import callback.CaptureCallback;
import callback.ResultCallback;
import callback.StatusCallback;
import dialog.BaseDialog;
import eid.PrepareCallback;
import flow.FlowParams;
import result.ErrorCode;
import thread.ThreadUtils;

import org.json.JSONObject;

public class GuidePresenter extends BaseGuidePresenter implements GuideDelegate {
    /**
     * Receives OPEN_NFC_SETTINGS and RETRY_WITH_BACKUP from dialog buttons; it may be null, and
     * each use checks for that.
     */
    public GuideCallback callback;
    public FragmentActivity activity;
    public FlowParams params;
    /**
     * Read by canUseBackupCard through NfcGuideHelper.isBackupEnabled to decide whether
     * backup-card options are offered; it stays zero until setErrorCode is called.
     */
    public int errorCode;
    /**
     * Assigned only in attachView, and updateStatus and hideRunnable dereference it, so both rely
     * on attachView having run first.
     */
    public GuideView view;
    // Hides the permission hint on the view after a delay
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            GuidePresenter.this.view.setPermissionVisible(false);
        }
    };

    public GuidePresenter(FragmentActivity activity, FlowParams params2) {
        this.activity = activity;
        this.params = params2;
    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public GuideDelegate getDelegate() {
        return this;
    }

    @Override
    public BuryPoint getBuryPoint() {
        // Builds a new BuryPoint from params on every call, so each tracking call in this class
        // creates its own instance.
        BuryPoint.Params buryParams = new BuryPoint.Params();
        buryParams.appId = this.params.appId;
        buryParams.orderId = this.params.orderId;
        buryParams.pageId = this.params.pageId;
        buryParams.requestId = this.params.requestId;
        buryParams.cardName = this.params.card.cardName;
        buryParams.pageName = getPageName();
        buryParams.pageType = 5;
        return new BuryPoint(buryParams);
    }

    @Override
    public NotifyDialog getNotifyDialog() {
        // Uses the same tracking fields as getBuryPoint but with the page name fixed to guidepg,
        // and themes the dialog with the card's color, passing df_theme_color as the default.
        BuryPoint.Params buryParams = new BuryPoint.Params();
        buryParams.appId = this.params.appId;
        buryParams.orderId = this.params.orderId;
        buryParams.pageId = this.params.pageId;
        buryParams.requestId = this.params.requestId;
        buryParams.cardName = this.params.card.cardName;
        buryParams.pageName = "guidepg";
        return new NotifyDialog(this.activity).setBuryPoint(buryParams).setThemeColor(DrawableUtils.parseColorOrDefault(this.params.card.viewColor.themeColor, this.activity.getResources().getColor(R.color.df_theme_color)));
    }

    @Override
    public void setComplete(boolean complete) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void hideGuide() {
    }

    @Override
    public void startAnimation(Animator.AnimatorListener l) {
    }

    @Override
    public void stopSound(String soundDestroy) {
    }

    @Override
    public void onCloseClick() {
        showQuitDialog();
    }

    @Override
    public void playSound(String soundFilePath, MediaPlayer.OnCompletionListener destroyListener) {
    }

    @Override
    public void setStatusBarMode(int mode) {
        if (this.activity != null) {
            WindowUtils.setStatusBarMode(this.activity.getWindow(), mode);
        }
    }

    @Override
    public int getSceneType() {
        return this.params.sceneType;
    }

    @Override
    public boolean isAutoMode() {
        return false;
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return this.params.card;
    }

    @Override
    public boolean isAlgoModelEnabled() {
        return this.params.card.algoModelSwitch;
    }

    @Override
    public boolean checkMove(int oldRawX, int oldRawY, float oldX, float oldY, float x, float y) {
        return false;
    }

    /**
     * Tracks the code as both error and result, then sends it through FlowManager.sendResult
     * without finishing the activity; callers such as the quit dialog finish it themselves.
     */
    public final void handleResult(ErrorCode errorCode) {
        getBuryPoint().trackErrorCode(errorCode.code);
        getBuryPoint().trackResultCode(errorCode.code);
        FlowManager.sendResult(errorCode);
    }

    private void quitWithResult(ErrorCode errorCode) {
        // No JSON payload goes with the result.
        finishWithResult(errorCode, null);
    }

    @Override
    public void finishWithResult(ErrorCode errorCode, JSONObject object) {
        getBuryPoint().trackErrorCode(errorCode.code);
        getBuryPoint().trackResultCode(errorCode.code);
        finishActivity();
        FlowManager.sendFinalResult(errorCode, object);
    }

    @Override
    public Bitmap processBitmap(Bitmap oldBitmap) {
        return null;
    }

    @Override
    public Bitmap decodeFrame(byte[] bytes, int width, int height, int quality) {
        return null;
    }

    @Override
    public TransitionConfig getTransitionConfig() {
        return null;
    }

    /**
     * True only when NfcGuideHelper allows backup for the stored errorCode and the card lists at
     * least one backup card; a null or empty backupCard list gives false.
     */
    private boolean canUseBackupCard() {
        if (NfcGuideHelper.isBackupEnabled(this.errorCode)) {
            List<String> backupCard = this.params.card.backupCard;
            if (backupCard != null && backupCard.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes null as the positive listener, so only the negative button finishes the page,
     * releases VeltefenManager and reports USER_CANCEL.
     */
    private void showQuitDialog() {
        showDialog(null, new BaseDialog.ClickListener() {
            @Override
            public void onClick() {
                GuidePresenter.this.finishActivity();
                VeltefenManager.release();
                GuidePresenter.this.handleResult(ErrorCode.USER_CANCEL);
            }
        });
    }

    /**
     * Counts the attempt, inflates the open-NFC layout and tints its try-capture text with the
     * theme color before choosing a dialog.
     */
    private void showNfcGuide() {
        NfcGuideHelper.increaseNfcTimes();
        View v = LayoutInflater.from(this.activity).inflate(R.layout.jalnovel_eid_open_nfc_layout, null);
        ((TextView) v.findViewById(R.id.tv_try_capture)).setTextColor(DrawableUtils.parseColorOrDefault(this.params.card.viewColor.themeColor, this.activity.getResources().getColor(R.color.df_theme_color)));
        // With a backup card available, the try-capture text is made visible and the dialog's
        // listener asks the host to open NFC settings; otherwise a simple dialog without a
        // listener is shown.
        if (canUseBackupCard()) {
            v.findViewById(R.id.tv_try_capture).setVisibility(View.VISIBLE);
            getNotifyDialog().showNfcDialog(v, new BaseDialog.ClickListener() {
                @Override
                public void onClick() {
                    if (GuidePresenter.this.callback != null) {
                        GuidePresenter.this.callback.handleAction(ErrorCode.OPEN_NFC_SETTINGS);
                    }
                }
            }, null);
        } else {
            getNotifyDialog().showNfcSimple(v, null);
        }
    }

    /**
     * Picks one of four dialogs from the prepare failure code and backup availability: code -13010
     * gets a retry dialog when a backup card can be used, else a final dialog, and any other code
     * gets a backup dialog or a simple dialog.
     */
    private void showErrorDialog(int errorCode) {
        NfcGuideHelper.increaseNfcTimes();
        // Both branches return, so the general handling below applies only to other codes.
        if (-13010 == errorCode) {
            if (canUseBackupCard()) {
                getNotifyDialog().showRetryDialog(errorCode, new BaseDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        if (GuidePresenter.this.callback != null) {
                            GuidePresenter.this.callback.handleAction(ErrorCode.RETRY_WITH_BACKUP);
                        }
                    }
                }, null);
                return;
            } else {
                getNotifyDialog().showFinalDialog(errorCode, null);
                return;
            }
        }
        // For example, failure code -1 with backup enabled and one entry in backupCard shows the
        // backup dialog, whose button forwards RETRY_WITH_BACKUP to the callback.
        if (canUseBackupCard()) {
            getNotifyDialog().showBackupDialog(errorCode, new BaseDialog.ClickListener() {
                @Override
                public void onClick() {
                    if (GuidePresenter.this.callback != null) {
                        GuidePresenter.this.callback.handleAction(ErrorCode.RETRY_WITH_BACKUP);
                    }
                }
            }, null);
        } else {
            getNotifyDialog().showSimpleDialog(errorCode, null);
        }
    }

    public void showDialog(BaseDialog.ClickListener positive, BaseDialog.ClickListener negative) {
        getNotifyDialog().showExitDialog(positive, negative);
    }

    @Override
    public void stop() {
    }

    @Override
    public void start() {
    }

    @Override
    public void onCapture() {
    }

    @Override
    public void attachFragment(Fragment fragment) {
    }

    @Override
    public void setUploadUrl(String uploadUrl) {
    }

    @Override
    public void reset() {
    }

    @Override
    public float computeDistance(int width, int height, float x1, float y1, float x2, float y2) {
        return 0.0f;
    }

    @Override
    public void setStatusCallback(StatusCallback statusCallback) {
    }

    @Override
    public void setUrls(String[] urls) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onTimeout(boolean isTimeout) {
    }

    @Override
    public void onBackPressed() {
        // Records the back press before offering the same exit dialog that the close button opens.
        getBuryPoint().trackBackClick();
        showQuitDialog();
    }

    @Override
    public void setPass(boolean isPass) {
    }

    @Override
    public void finishActivity() {
        this.activity.finish();
    }

    @Override
    public String getPageName() {
        return "guidepg";
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Removes the pending hint hide so it doesn't run against the view after the page is
        // destroyed.
        ThreadUtils.getMainHandler().removeCallbacks(this.hideRunnable);
    }

    @Override
    public void setPreview(boolean isPreview) {
    }

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(this.activity).setIcon(com.didi.safety.onesdk.R.drawable.safety_jalnovel_loading);
    }

    @Override
    public void setResultCallback(ResultCallback resultCallback) {
    }

    @Override
    public void setCaptureCallback(CaptureCallback captureCallback) {
    }

    @Override
    public void loadImage(String imageUrl, int thumbSize) {
    }

    @Override
    public void onImageSelected(Uri uri) {
    }

    @Override
    public void onStartClick() {
        // Rechecks NFC support on every press and tracks the result before deciding between the
        // NFC dialog and preparation.
        boolean isNfcSupported = NfcUtils.isNfcSupported(this.activity);
        getBuryPoint().trackNfcState(isNfcSupported);
        if (!isNfcSupported) {
            showNfcGuide();
            return;
        }
        // The loading indicator is captured by the callback and dismissed on both outcomes.
        DiSafetyLoading loading = new DiSafetyLoading(this.activity).setIcon(com.didi.safety.onesdk.R.drawable.safety_jalnovel_loading);
        loading.show();
        VeltefenManager.prepare(this.activity, new PrepareCallback() {
            @Override
            public void onFailed(int code) {
                loading.dismiss();
                // Unlike the failure path in attachView, this one tracks the status before showing
                // the error dialog.
                GuidePresenter.this.updateStatus();
                GuidePresenter.this.showErrorDialog(code);
            }

            @Override
            public void onSuccess() {
                loading.dismiss();
                // Only a successful preparation started from this button moves the flow on; the
                // preparation in attachView only dismisses its loading.
                GuidePresenter.this.completeGuide();
            }
        });
    }

    @Override
    public void attachView(BaseView mainView) {
        // Casts the BaseView to GuideView, so any other view type throws ClassCastException here.
        this.view = (GuideView) mainView;
        getBuryPoint().trackPageShow();
        this.view.setPermissionVisible(true);
        this.view.setViewColor(this.params.card.viewColor);
        this.view.setCardDesc(this.params.card.cardImgDesc);
        this.view.setTitle(this.params.card.hintWritingTitle);
        if (!TextUtils.isEmpty(this.params.card.previewUrl)) {
            this.view.setPreviewUrl(this.params.card.previewUrl);
        }
        // The permission hint made visible above is hidden 3000 ms later by hideRunnable unless
        // onDestroy removes it first.
        ThreadUtils.getMainHandler().postDelayed(this.hideRunnable, 3000L);
        // Without NFC support the open-NFC dialog is shown and no preparation is started.
        if (!NfcUtils.isNfcSupported(this.activity)) {
            showNfcGuide();
            return;
        }
        DiSafetyLoading loading = new DiSafetyLoading(this.activity).setIcon(com.didi.safety.onesdk.R.drawable.safety_jalnovel_loading);
        loading.show();
        // Preparation starts as soon as the page shows, and success does nothing further, so
        // moving on still goes through onStartClick.
        VeltefenManager.prepare(this.activity, new PrepareCallback() {
            @Override
            public void onFailed(int code) {
                loading.dismiss();
                GuidePresenter.this.showErrorDialog(code);
            }

            @Override
            public void onSuccess() {
                loading.dismiss();
            }
        });
    }

    /**
     * Tracks 0 when the permission hint is hidden; when it is visible it tracks 1 in auto mode or
     * 2 otherwise, and since isAutoMode always returns false here, a visible hint gives 2.
     */
    public void updateStatus() {
        int status = 0;
        if (this.view.isPermissionVisible()) {
            status = isAutoMode() ? 1 : 2;
        }
        getBuryPoint().trackStatus(status);
    }

    /**
     * Tracks the status first; with no router the page finishes with STATE_ERROR, otherwise the
     * router is asked to continue for params.sceneType from this activity.
     */
    public final void completeGuide() {
        updateStatus();
        if (FlowManager.getRouter() == null) {
            quitWithResult(ErrorCode.STATE_ERROR);
        } else {
            FlowManager.getRouter().route(this.params.sceneType, this.activity, false);
        }
    }
}
