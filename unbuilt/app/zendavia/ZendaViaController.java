/*
 * Drives the upload confirmation page. When an UploadView is attached, it sets the hint text and
 * title, then plays the upload step sound. It forwards only some view calls to that view and
 * leaves the rest as no-ops. A runnable stored through setCancelAction takes over back presses.
 * The page id changes to the result page once the view reports its confirm part hidden.
 */
package app.zendavia;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.jalnovel.business.DetectCallback;
import com.didichuxing.security.ocr.R;

import base.BasePresenter;
import base.BaseView;
import app.ui4.DetectorBase;
import configuration.Config;
import contract.UploadContract;
import upload.UploadView;

public class ZendaViaController extends BasePresenter implements UploadContract {

    public UploadView uploadView;

    public Runnable backAction;

    public ZendaViaController(FragmentActivity activity, Config config, DetectorBase detector, DetectCallback callback) {
        super(activity, config, detector, callback);
    }

    @Override
    public View getContentView(View rootView) {
        return null;
    }

    public boolean isResultShown() {
        // False until an UploadView has been attached, so getPageId falls back to the base id
        // before then.
        return uploadView != null && uploadView.isConfirmHidden();
    }
    @Override
    public void attachView(BaseView view) {
        if (view instanceof UploadView) {
            uploadView = (UploadView) view;
            String hintWriting = config.settings.confirmUploadPageHintWriting;
            // Turns a null or empty setting into "", so the view always gets a non-null hint.
            hintWriting = TextUtils.isEmpty(hintWriting) ? "" : hintWriting;
            uploadView.setHintWriting(hintWriting);
            uploadView.setHintTitle(detector.getString(R.string.safety_jalnovel_album_pic_hint_writing));
        }
        // Runs after the UploadView is captured, so the base attach sees a fully prepared view.
        // The sound plays for any view type, not only UploadView.
        super.attachView(view);
        playSound("safety_god_sound_step_upload.mp3");
    }

    @Override
    public void setHintTitle(String message) {
        if (uploadView != null) {
            uploadView.setHintTitle(message);
        }
    }

    @Override
    public void setHintText(String message) {

    }

    @Override
    public void setTipText(String tip) {

    }

    @Override
    public void showDialog(String message, String action, View.OnClickListener confirm, View.OnClickListener cancel) {

    }

    @Override
    public void resetState() {
        if (uploadView != null) {
            uploadView.switchToRecapture();
        }
    }

    @Override
    public void setCancelAction(Runnable cancelAction) {
        // This runnable, not the one passed to setBackAction, is what onBackPressed runs.
        this.backAction = cancelAction;
    }

    @Override
    public void setBackAction(Runnable action) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void setCaptureEnabled(boolean enabled) {

    }

    @Override
    public boolean isImageReady() {
        return false;
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {

    }

    @Override
    public void setHintWriting(CharSequence text) {
        if (uploadView != null) {
            uploadView.setHintWriting(text);
        }
    }

    @Override
    public void onBackPressed() {
        if (backAction != null) {
            backAction.run();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageId() {
        if (isResultShown()) {
            return "resultpg";
        }
        return super.getPageId();
    }
}
