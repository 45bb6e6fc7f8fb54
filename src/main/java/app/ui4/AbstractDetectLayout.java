/*
 * Base for a detection page that owns its activity's whole content view. attach must be called
 * first: it stores the activity and the controller and calls setContentView with the subclass's
 * layout id. findView searches the activity, so it works only after attach. Subclasses supply the
 * positions and sizes of the detect rectangle and the camera surface, plus setters for the page's
 * visible parts; the controller calls these to drive the page.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A portrait detection page drawn into its activity: {@link #attach} puts {@link #getLayout()} in
 * as the activity's content and keeps the controller that the page's clicks go to; the rest is
 * what the controller drives.
 */
public abstract class AbstractDetectLayout {
    /**
     * Both fields are null until attach runs; findView dereferences activity, so calling it
     * earlier throws NullPointerException.
     */
    public FragmentActivity activity;
    public PageController controller;

    public abstract int getLayout();

    public void attach(FragmentActivity activity, PageController controller) {
        this.activity = activity;
        this.controller = controller;
        // setContentView replaces any view the activity already showed, so a second attach swaps
        // the page.
        activity.setContentView(getLayout());
    }

    /**
     * The return type is inferred at the call site with no check, so a wrong type fails with
     * ClassCastException where the result is used.
     */
    public <T extends View> T findView(int id) {
        return activity.findViewById(id);
    }

    public abstract View getDetectRect();

    /**
     * Fills the caller's array in place instead of returning a new one, so the caller provides an
     * array of the needed length; the other location methods work the same way.
     */
    public abstract void getDetectRectLocation(int[] location);

    public abstract int getDetectRectWidth();

    public abstract int getDetectRectHeight();

    public abstract boolean isDetectShown();

    public abstract GLSurfaceView getCameraView();

    public abstract void getSurfaceLocation(int[] location);

    public abstract int getSurfaceWidth();

    public abstract int getSurfaceHeight();

    public abstract int getLayoutContainerId();

    public abstract void setTakePhotoVisible(boolean visible);

    public abstract void setDetectOutlineVisible(boolean visible);

    public abstract void setUploadImage(Bitmap img);

    public abstract void setBigUploadImage(Bitmap img);

    public abstract void setBigImageVisible(boolean visible);

    public abstract void startDetectionAnimation(int duration);

    public abstract void stopDetectionAnimation();

    public abstract void setConfirmUploadVisible(boolean visible);

    public abstract boolean isCheckViewShown();

    public abstract void applyViewColor(GuideResponseResult.ViewColor viewColor);

    public abstract void setVoiceControlVisible(boolean visible);

    public abstract void setVolumeOn(boolean isOpen);

    public abstract void setTorchButtonVisible(boolean visible);

    public abstract void setTorchOn(boolean isOpen);

    public abstract void setFocusIconVisible(boolean visible);

    public abstract void setTitle(String title);

    public abstract void loadDetectFrame(String url);

    public abstract void loadRequireExampleImage(String url);

    public abstract void loadDetectOutline(String url);

    public abstract void setShootRequireLayoutVisible(boolean visible);

    public abstract void setShootRequireTitle(String title);

    public abstract void setRequireDetail(String detail);

    public abstract void loadRequireOutline(String url);

    public abstract String getTipText();

    public abstract void setTipText(String tipText);

    public abstract boolean isRequireLayoutShown();
}
