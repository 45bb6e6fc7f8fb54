/*
 * Base for a detection page hosted as a fragment instead of as the activity's content. The host
 * calls setController before adding the fragment. onCreateView inflates getLayout into rootView
 * without attaching it, and onViewCreated then calls attach with the host activity and that stored
 * controller. findView searches rootView, so it works only after onCreateView. The abstract
 * methods give the geometry of the surface and the detect area, plus setters the controller uses
 * for titles, images, torch and volume controls, tips and animations.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A detection page shown as a fragment: it inflates {@link #getLayout()}, then {@link #attach}
 * binds its views and routes their clicks to the page's controller, which the host sets with
 * {@link #setController} before the fragment is added. The rest is what the controller drives.
 */
public abstract class BaseDetectFragment extends Fragment {
    public FragmentActivity activity;
    /**
     * Set by setController before the fragment is added and reused by onViewCreated; if it is
     * never set, attach stores null.
     */
    public PageController controller;
    /**
     * Null until onCreateView runs, and findView relies on it.
     */
    public View rootView;

    public abstract int getLayout();

    public void setController(PageController controller) {
        this.controller = controller;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attach runs only after the view exists, so an override can look up children through
        // findView; by this point the fragment is attached, so requireActivity returns its host.
        attach(requireActivity(), controller);
    }

    /**
     * Overrides that bind views call through to this method, so that activity and controller are
     * stored.
     */
    public void attach(FragmentActivity activity, PageController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: the caller's expected type is not verified, so a mismatch throws
        // ClassCastException at the use site.
        return (T) rootView.findViewById(id);
    }

    public abstract void applyViewColor(GuideResponseResult.ViewColor viewColor);

    public abstract void loadRequireExampleImage(String imageUrl);

    public abstract void setTitleAndSubtitle(String title, String subtitle);

    public abstract boolean isRequireLayoutShown();

    public abstract void setFragmentContainerVisible(boolean visible);

    public abstract void setRequireDetail(String detail);

    public abstract void setBigImageVisible(boolean visible);

    public abstract void setBigUploadImage(Bitmap bitmap);

    public abstract void getSurfaceLocation(int[] point);

    public abstract void getDetectAreaLocation(int[] point);

    public abstract GLSurfaceView getSurfaceView();

    public abstract void setBizId(String id);

    public abstract boolean isUploadPageShown();

    public abstract boolean isDetectPageShown();

    public abstract void setUploadPageShown(boolean shown);

    public abstract void setTorchOn(boolean on);

    public abstract void setVoiceControlVisible(boolean visible);

    public abstract void setTorchVisible(boolean visible);

    public abstract void setVolumeOn(boolean on);

    public abstract int getSurfaceWidth();

    public abstract int getSurfaceHeight();

    public abstract int getDetectRectWidth();

    public abstract int getDetectRectHeight();

    public abstract int getContainerId();

    public abstract View getDetectRect();

    public abstract void loadDetectFrame(String imageUrl);

    public abstract void loadDetectOutline(String imageUrl);

    public abstract void setTipText(String text);

    public abstract void setAbnormal(boolean abnormal);

    public abstract void startScanAnimation(int durationInMilliseconds);

    public abstract void showCapturedImage(Bitmap bitmap);

    public abstract void showFallbackGuide();

    public abstract void stopScanAnimation();

    public abstract void setFocusIconVisible(boolean visible);

    public abstract void setFallbackDetailText(String content);

    public abstract void setPageTitle(String content);
}
