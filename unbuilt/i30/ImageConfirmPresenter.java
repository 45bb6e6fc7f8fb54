/*
 * Connects ImageConfirmView calls to an attached ConfirmView. Most setters forward only when a
 * ConfirmView is attached and otherwise do nothing or return null or false. isResultPage decides
 * whether the page name, dialogs and reporting go through the controller's session id or fall back
 * to the base presenter. Back and cancel runnables, once set, replace the base handling in
 * onDestroy2 and onBackPressed until stopVoicePlayback clears them. attachView must run before
 * forwarding calls have any effect.
 */
package i30;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.security.ocr.OcrController;
import com.didichuxing.security.ocr.R;

import app.codec.TextFormatter;
import common.AppStrings;
import modesettings.BasePresenter;
import modesettings.ConfirmView;
import modesettings.DetectView;
import app.ui4.DetectorBase;
import notifydialog.NotifyDialog;
import error.ErrorCode;
import guide.GuideConfig;

public class ImageConfirmPresenter extends BasePresenter implements ImageConfirmView{
    /**
     * Assigned only in attachView, and only when the attached view is a ConfirmView, so it can
     * stay null.
     */
    public ConfirmView confirmView;
    /**
     * When non-null, run by onDestroy2 instead of the base handling.
     */
    public Runnable backAction;
    /**
     * When non-null, run by onBackPressed instead of the base back handling.
     */
    public Runnable cancelAction;
    public OcrController controller;

    public ImageConfirmPresenter(OcrController controller, FragmentActivity context, GuideConfig config, DetectorBase detector) {
        super(context, config, detector, controller);
        this.controller= controller;
    }

    // result page: an uploaded image is ready, or a result already exists
    public boolean isResultPage(){
        // && binds tighter than ||. For example, if upload mode is off but a result exists, false
        // || true gives true.
        return isUploadMode()&&isImageReady() || getResult() != null;
    }

    @Override
    public void attachView(DetectView view) {
        super.attachView(view);
        if (view instanceof ConfirmView) {
            confirmView = (ConfirmView) view;
        }
        // Has an effect only if the cast above succeeded. The reselect branch below may then
        // overwrite this text.
        setCardDesc(guideConfig.card.cardImgDesc);
        // With reselect allowed, algoModelSwitch keeps the card text; otherwise a fixed
        // confirmation prompt replaces it.
        if(isReselectAllowed() && confirmView != null){
            if(guideConfig.card.algoModelSwitch) {
                confirmView.setCardDesc(guideConfig.card.cardImgDesc);
            }else{
                confirmView.setCardDesc("请确认是否使用该图片");
            }
        }
    }



    @Override
    public void setCardDesc(String cardDesc) {
        if (confirmView != null) {
            confirmView.setCardDesc(cardDesc);
        }
    }

    @Override
    public void setTipText(String text) {
        if (confirmView != null) {
            confirmView.setRecaptureButtonText(text);
        }
    }

    @Override
    public void onEnter() {
        // The formatted hint is set only when the configured text is non-empty, and before the
        // base enter logic runs.
        if(!TextUtils.isEmpty(this.guideConfig.card.confirmUploadPageHintWriting)) {
            this.setCertificateInfo(TextFormatter.format(this.guideConfig.card.confirmUploadPageHintWriting));
        }
        super.onEnter();
    }

    @Override
    public void resetState() {
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        if (confirmView != null) {
            confirmView.setRecaptureVisible(enable);
        }
    }

    @Override
    public void onBackPressed() {
        // A set cancel action fully replaces the base back behaviour.
        if (cancelAction != null) {
            cancelAction.run();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        if(isResultPage()){
            return "resultpg";
        }
        return super.getPageName();
    }

    @Override
    public View replaceRightTopView(View view) {
        if (confirmView != null) {
            // Returns whatever the view hands back, or null when no ConfirmView is attached.
            return confirmView.replaceRightTopView(view);
        }
        return null;
    }

    @Override
    public void setCaptureEnabled(boolean enable) {
        if (confirmView != null) {
            confirmView.setTorchOn(enable);
        }
    }

    @Override
    public void setBackAction(Runnable backAction) {
        this.backAction = backAction;
    }

    @Override
    public boolean isImageReady() {
        return confirmView != null && confirmView.isTitleCameraDetached();
    }

    @Override
    public void setCertificateInfo(CharSequence text){
        if(confirmView != null){
            confirmView.setCertificateInfo(text);
        }
    }

    @Override
    public void showDialog(NotifyDialog.Callback action1, NotifyDialog.Callback action2) {
        // On the result page the dialog is shown with the controller's session id rather than
        // through the base presenter.
        if(isResultPage()){
            getDialog().show(controller.getSessionId(), action1, action2);
        }else{
            super.showDialog(action1, action2);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if(confirmView != null) {
            confirmView.setFeedbackVisible(visible);
        }
    }

    @Override
    public void stopVoicePlayback() {
        // Clearing both callbacks makes later back presses and onDestroy2 fall back to the base
        // behaviour.
        setBackAction(null);
        setCancelAction(null);
        if(confirmView != null) {
            // Both branches reset the view to upload; they differ only in the card description
            // shown.
            if (guideConfig.card.algoModelSwitch) {
                confirmView.setCardDesc(guideConfig.card.cardImgDesc);
                confirmView.resetToUpload();
            } else {
                confirmView.setCardDesc(AppStrings.getLocalizedText(R.string.safety_jalnovel_album_pic_hint_writing));
                confirmView.resetToUpload();
            }
        }
    }

    @Override
    public void onDestroy2() {
        if (backAction != null) {
            backAction.run();
        } else {
            super.onDestroy2();
        }
    }
    @Override
    public void setHintText(String text){
        if (confirmView != null) {
            confirmView.setUploadText(text);
        }
    }

    @Override
    public void showDialog(String text, String where, View.OnClickListener action1, View.OnClickListener action2) {
        // Unlike the callback overload, this overload always uses the dialog directly with no
        // result-page check.
        getDialog().show(text, where, action1, action2);
    }

    @Override
    public void setCancelAction(Runnable action2) {
        this.cancelAction = action2;
    }

    @Override
    public void clearPageStats() {
        // On the result page the reporter session for this controller is ended instead of the base
        // stats clearing.
        if(isResultPage()){
            getReporter().endSession(controller.getSessionId());
        }else {
            super.clearPageStats();
        }
    }

    @Override
    public void reportPageStart(ErrorCode code) {
        // Recorded on every call, with 1 in OCR mode and 0 otherwise, before the result-page
        // split.
        getReporter().recordEvent(code.code, controller.isOcrMode()?1:0);
        if(isResultPage()){
            getReporter().reportResult(code.code, controller.getSessionId());
        }else{
            getReporter().reportCode(code.code);
        }
    }
    @Override
    public void reportPageResume() {
        // The result page starts a new reporter session, which clearPageStats later ends with the
        // controller's session id.
        if(isResultPage()){
            getReporter().startSession();
        }else{
            super.reportPageResume();
        }
    }
}
