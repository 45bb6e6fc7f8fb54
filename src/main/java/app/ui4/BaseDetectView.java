/*
 * Base for a detection page set as its activity's content that implements DetectView. It gives
 * empty bodies for the image, animation, title and reset calls, so a subclass overrides only those
 * it has views for. attach must run before findView, which searches the activity's content.
 */
package app.ui4;

import android.animation.Animator;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * A detection page drawn into its activity: {@link #attach} puts {@link #getLayout()} in as the
 * activity's content and keeps the controller that the page's clicks go to. The parts of
 * {@link DetectView} that a page has no view for do nothing here.
 */
public abstract class BaseDetectView implements DetectView {
    public FragmentActivity activity;
    public PageController controller;

    public abstract int getLayout();

    public abstract void applyViewColor(GuideResponseResult.ViewColor viewColor);

    public void attach(FragmentActivity activity, PageController controller) {
        this.activity = activity;
        this.controller = controller;
        // Replaces the activity's current content view with this page's layout.
        activity.setContentView(getLayout());
    }

    public <T extends View> T findView(int id) {
        return activity.findViewById(id);
    }

    /**
     * Does nothing, so the passed listener is never called here unless a subclass overrides this
     * method.
     */
    @Override
    public void playAnimation(int scanTimeMs, Animator.AnimatorListener listener) {
    }

    @Override
    public void setExampleImageUri(Uri uri) {
    }

    @Override
    public void setFrameVisible(boolean visible) {
    }

    @Override
    public void setDetectTitle(boolean visible) {
    }

    @Override
    public void resetView() {
    }

    @Override
    public void setDetectTitleText(String title) {
    }

    @Override
    public void setTitleAndSubtitle(String title, String tips) {
    }

    @Override
    public void loadUriImage(Uri imageUri) {
    }
}
