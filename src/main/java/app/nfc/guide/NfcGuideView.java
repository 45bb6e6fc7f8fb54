/*
 * Fills the NFC guide page: it gives BaseDetectView its layout and container ids, and looks up its
 * views by id on each call. showGuide records the outline URL, sets the hint and moves loadState
 * from loading to done. resetLoading and release put loadState back to none. The camera, torch,
 * image and scan methods of the contract are empty or return null, 0 or false, so code shared with
 * camera pages must accept those values.
 */
package app.nfc.guide;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import app.codec.DrawableUtils;
import app.ui4.BaseDetectView;

/**
 * The NFC read page's view: the card's description, the hint to hold the card to the phone and a
 * container for the page's fragments. It has no camera, so the camera parts of the contract do
 * nothing.
 */
public class NfcGuideView extends BaseDetectView {
    /** Nothing shown yet. */
    public static final int LOAD_NONE = 0;
    /** The guide is being shown. */
    public static final int LOAD_LOADING = 1;
    /** The guide is shown. */
    public static final int LOAD_DONE = 2;

    /**
     * Public, and also returned by getLoadState; it holds one of the three LOAD_ constants.
     */
    public int loadState = LOAD_NONE;
    public String outlineUrl;

    @Override
    public int getLayout() {
        return R.layout.safety_jalnovel_nfc_guide_layout;
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        // A null colour set leaves the hint's colour as it was. Black is the default handed to
        // parseColorOrDefault for the theme colour.
        if (viewColor != null) {
            TextView hint = findView(R.id.nfc_guide_hint);
            hint.setTextColor(DrawableUtils.parseColorOrDefault(viewColor.themeColor, Color.BLACK));
        }
    }

    public void setCardImgDesc(String desc) {
        TextView view = findView(R.id.nfc_guide_desc);
        view.setText(desc);
        // Null or empty text hides the view instead of leaving a blank gap; non-empty text makes
        // it visible again.
        view.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public void showGuide(String hint, String outlineUrl) {
        // Both state changes happen inside this one call, so once showGuide returns, loadState
        // reads LOAD_DONE.
        loadState = LOAD_LOADING;
        this.outlineUrl = outlineUrl;
        showHintText(hint);
        loadState = LOAD_DONE;
    }

    public void showHintText(String hint) {
        ((TextView) findView(R.id.nfc_guide_hint)).setText(hint);
    }

    public void resetLoading() {
        loadState = LOAD_NONE;
    }

    public int getLoadState() {
        return loadState;
    }

    public void release() {
        // Same effect as resetLoading; outlineUrl keeps its last value.
        loadState = LOAD_NONE;
    }

    @Override
    public int getLayoutContainerId() {
        return R.id.nfc_guide_container;
    }

    @Override
    public void stopAnimation() {}

    @Override
    public String getTipText() { return null; }

    @Override
    public void setTipText(String tips) {}

    @Override
    public void loadDetectFrame(String imageUrl) {}

    /**
     * Always null because this page has no detect rectangle, so callers must check before using
     * the result.
     */
    @Override
    public View getDetectRect() { return null; }

    @Override
    public void setExampleImageBitmap(Bitmap bitmap) {}

    @Override
    public int getDetectRectWidth() { return 0; }

    @Override
    public int getDetectRectHeight() { return 0; }

    /**
     * Always false, so the page never reports itself idle.
     */
    @Override
    public boolean isIdle() { return false; }

    @Override
    public void setCertificateTypeRequire(String type) {}

    @Override
    public void loadRequireExampleImage(String imageUrl) {}

    @Override
    public void setCameraControlVisible(boolean isVisible) {}

    @Override
    public void loadExampleImage(Uri uri) {}

    @Override
    public void setBigImageVisible(boolean isVisible) {}

    @Override
    public void loadRequireOutline(String imageUrl) {}

    @Override
    public void updateVoiceControlState(boolean isSpeakerOn) {}

    /**
     * There is no preview surface, so this returns null and the surface size getters below return
     * 0.
     */
    @Override
    public GLSurfaceView getSurfaceView() { return null; }

    @Override
    public int getSurfaceWidth() { return 0; }

    @Override
    public int getSurfaceHeight() { return 0; }

    /**
     * Leaves the passed array untouched, so callers keep whatever values it already held.
     */
    @Override
    public void getSurfaceLocation(int[] location) {}

    @Override
    public void getDetectRectLocation(int[] location) {}

    @Override
    public void setTorchControlVisible(boolean isVisible) {}

    @Override
    public void setTitle(String title) {}

    @Override
    public boolean isCheckViewShown() { return false; }

    @Override
    public void setBigImageBitmap(Bitmap bitmap) {}

    @Override
    public void loadDetectOutline(String imageUrl) {}

    @Override
    public boolean isRequireLayoutShown() { return false; }

    @Override
    public void setTorchOn(boolean isTorchOn) {}

    @Override
    public void setRequireTitle(String title) {}

    @Override
    public void setVoiceControlVisible(boolean isVisible) {}

    @Override
    public void loadExampleImageFromUri(Uri imageUri) {}

    @Override
    public void setRecaptureText(String text) {}

    @Override
    public void startScanAnimation(int timeMs) {}

    @Override
    public void setRequireDetail(String text) {}

    @Override
    public void setRequireLayoutVisible(boolean isVisible) {}

    @Override
    public void setCheckViewVisible(boolean isVisible) {}

    @Override
    public void setFocusIconVisible(boolean isVisible) {}

    @Override
    public void setDetectOutlineVisible(boolean isVisible) {}
}
