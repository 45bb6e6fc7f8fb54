/*
 * Binds a detection page's layout to a host activity and declares the screen operations a
 * PageController drives. attach must run first: it stores the activity and controller, inflates
 * the layout named by getLayout and makes it the activity's content. Only after that can findView
 * and the subclass's bindings reach views through rootView. Every other member is abstract, so how
 * text, images, animations, torch and surfaces behave is wholly up to the subclass.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A detection page drawn straight into its activity: {@link #attach} puts {@link #getLayout()} in
 * as the activity's content, and the subclass then binds its views and routes their clicks to the
 * controller. The rest is what the controller drives.
 */
public abstract class PageView {
    /**
     * All three fields stay null until attach runs; they are public, so subclasses and other code
     * read them directly.
     */
    public FragmentActivity activity;
    public PageController controller;
    public View rootView;

    /**
     * Layout resource id that attach inflates; it is read on each attach call.
     */
    public abstract int getLayout();

    public void attach(FragmentActivity activity, PageController controller) {
        this.activity = activity;
        this.controller = controller;
        // Inflated with no parent view, so the root belongs to no container until setContentView
        // adds it.
        rootView = activity.getLayoutInflater().inflate(getLayout(), null);
        activity.setContentView(rootView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked: a view of another type throws ClassCastException where the caller
        // assigns it, and an id not in the layout gives null.
        return (T) rootView.findViewById(id);
    }

    public abstract int getSurfaceWidth();

    public abstract int getSurfaceHeight();

    public abstract void getDetectRectLocation(int[] location);

    public abstract void setTipText(String tip);

    public abstract void setUploadImage(Bitmap bitmap);

    public abstract void loadDetectFrame(String url);

    public abstract View getDetectRect();

    public abstract boolean isCheckViewHidden();

    public abstract boolean isCheckViewShown();

    public abstract void setImageUrl(String url);

    public abstract int getDetectAreaWidth();

    public abstract int getDetectAreaHeight();

    public abstract void showFallback();

    public abstract void loadRequireExampleImage(String url);

    public abstract int getLayoutContainerId();

    public abstract void setBigImageVisible(boolean visible);

    public abstract void setBigUploadImage(Bitmap bitmap);

    public abstract void setVolumeOn(boolean on);

    public abstract void setTorchIconVisible(boolean visible);

    public abstract void setFallbackDetail(String detail);

    public abstract void stopScanAnimation();

    public abstract void applyViewColor(GuideResponseResult.ViewColor viewColor);

    public abstract void setTitle(String title);

    public abstract void loadDetectOutline(String url);

    public abstract GLSurfaceView getDetectSurface();

    public abstract void setTitleAndSubtitle(String type, String flag);

    public abstract boolean isRequireLayoutShown();

    public abstract void setTorchOn(boolean on);

    public abstract void setToken(String token);

    public abstract void setVoiceControlVisible(boolean visible);

    public abstract void startScanAnimation(int duration);

    public abstract void setRequireDetail(String detail);

    public abstract void setUploadStage(boolean uploadStage);

    public abstract void setFocusIconVisible(boolean visible);

    public abstract void setOutlineVisible(boolean visible);
}
