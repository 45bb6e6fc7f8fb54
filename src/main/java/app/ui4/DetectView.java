/*
 * Declares the operations a detection screen offers to the code that drives it. These cover the
 * scan animation, tip and title text, and example and outline images loaded from URLs, URIs or
 * bitmaps. They also cover visibility toggles for the check, requirement, torch, voice and focus
 * views, and size and position queries for the camera surface and the detection rectangle. Because
 * it extends ThemeView, an implementer also takes theme colors; HorizontalDetectView is the
 * implementation in this document.
 */
package app.ui4;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

import theme.ThemeView;

public interface DetectView extends ThemeView {
    void stopAnimation();
    void playAnimation(int scanTimeMs, Animator.AnimatorListener listener);
    void setExampleImageUri(Uri uri);
    String getTipText();
    void setTipText(String tips);
    void loadDetectFrame(String imageUrl);
    View getDetectRect();
    void setFrameVisible(boolean visible);
    void setDetectTitle(boolean visible);
    void setExampleImageBitmap(Bitmap bitmap);
    int getDetectRectWidth();
    int getDetectRectHeight();
    /**
     * In HorizontalDetectView this is true only while neither the check view nor the requirement
     * layout is VISIBLE.
     */
    boolean isIdle();
    void setCertificateTypeRequire(String type);
    void loadRequireExampleImage(String imageUrl);
    void setCameraControlVisible(boolean isVisible);
    int getLayoutContainerId();
    void loadExampleImage(Uri uri);
    void setBigImageVisible(boolean isVisible);
    void loadRequireOutline(String imageUrl);
    void updateVoiceControlState(boolean isSpeakerOn);
    GLSurfaceView getSurfaceView();

    int getSurfaceWidth();

    int getSurfaceHeight();

    /**
     * Fills the caller's array with the surface position; the implementation here passes it to
     * View.getLocationInWindow, so it needs at least two elements.
     */
    void getSurfaceLocation(int[] location);

    void getDetectRectLocation(int[] location);

    void setTorchControlVisible(boolean isVisible);

    void resetView();

    void setDetectTitleText(String title);

    void setTitleAndSubtitle(String title, String tips);

    void setTitle(String title);

    boolean isCheckViewShown();

    void setBigImageBitmap(Bitmap bitmap);

    void loadDetectOutline(String imageUrl);

    boolean isRequireLayoutShown();

    void loadUriImage(Uri imageUri);

    void setTorchOn(boolean isTorchOn);

    void setRequireTitle(String title);

    void setVoiceControlVisible(boolean isVisible);

    void loadExampleImageFromUri(Uri imageUri);

    void setRecaptureText(String text);

    void startScanAnimation(int timeMs);

    void setRequireDetail(String text);

    void setRequireLayoutVisible(boolean isVisible);

    void setCheckViewVisible(boolean isVisible);

    void setFocusIconVisible(boolean isVisible);

    void setDetectOutlineVisible(boolean isVisible);
}
