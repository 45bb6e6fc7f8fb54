/*
 * Declares everything a shooting screen must offer the code that drives it. That covers access to
 * the camera GLSurfaceView, its size, rotation and orientation, and the position and view of the
 * detect rect. It also covers setters for titles, hints, tips and notices, visibility toggles for
 * the controls, loaders for outline, frame and example images by URL, Uri or Bitmap, and animation
 * and reset calls. Every implementer must answer every call, so a method added here has to be
 * added to each implementer too.
 */
package app.ui4;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

/**
 * The shooting page as its guide presenter drives it: camera surface and detect rect, the texts,
 * controls and images it shows. {@link BaseShootView} answers each with nothing.
 */
public interface ShootView {
    void setVoiceControlVisible(boolean z);

    int getRotation();

    GLSurfaceView getSurfaceView();

    int getLayoutContainerId();

    boolean isRequireLayoutShown();

    void setSwitchVisible(boolean z);

    void setTitle(String str);

    void setAlbumVisible(boolean z);

    void setHintText(String str);

    void setBackVisible(boolean z);

    void setHelpVisible(boolean z);

    void setCaptureHint(String str);

    void setRequireDetail(String str);

    void setRequireTip(String str);

    void setTipText(String str);

    String getTipText();

    void setCancelVisible(boolean z);

    void getDetectRectLocation(int[] iArr);

    void setFlashVisible(boolean z);

    void setCheckViewVisible(boolean z);

    void resetView();

    void loadDetectOutline(String str);

    void loadDetectFrame(String str);

    void setExampleBitmap(Bitmap bitmap);

    void setNoticeText(String str);

    void setDetectBitmap(Bitmap bitmap);

    void setOutlineLocation(int[] iArr);

    int getSurfaceWidth();

    int getSurfaceHeight();

    View getDetectRect();

    void setFocusIconVisible(boolean z);

    boolean isCheckViewShown();

    void setTitleAndSubtitle(String str, String str2);

    void loadExampleImage(Uri uri);

    void loadRequireExampleImage(String str);

    void setLoadingVisible(boolean z);

    void setTorchOn(boolean z);

    void onConfigurationChanged(Configuration configuration);

    void setCaptureType(int i);

    void setBigImageVisible(boolean z);

    void setPhotoUri(Uri uri);

    void setPreviewUri(Uri uri);

    void setExampleImageUri(Uri uri);

    int getOrientation();

    /**
     * Takes a standard Animator.AnimatorListener, the type that receives an animator's start, end,
     * cancel and repeat callbacks.
     */
    void playAnimation(int i, Animator.AnimatorListener animatorListener);

    void resetOverlay();

    void setRequireHint(String str);

    boolean isFocusIconShown();
}
