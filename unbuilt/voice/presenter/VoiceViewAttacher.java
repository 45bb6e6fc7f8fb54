/*
 * Adds and removes the voice view inside an activity's decor view or a given container, finding it
 * by the ddvoice_layout_id view id. Attaching creates a DidiVoiceView only when none is present
 * and hands back its presenter with the listener added; detaching removes the view, unregisters
 * its presenter from VoiceManager, clears child click listeners and runs ViewUtils.cleanup on the
 * container. The public attach methods all funnel into attachVoiceViewInternal with defaults
 * filled in.
 */
package voice.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

import util.ViewUtils;
import logging.Logger;

public class VoiceViewAttacher {

    public static void detachVoiceViewWithCallback(ViewGroup audioRoot, Runnable callback) {
        if (audioRoot == null) {
            return;
        }
        // The cast assumes whatever carries this id is a ViewGroup; a different view type would
        // throw ClassCastException.
        ViewGroup view = (ViewGroup) audioRoot.findViewById(R.id.ddvoice_layout_id);
        if (view != null) {
            audioRoot.removeView(view);

            if (view instanceof DidiVoiceView) {
                DidiVoiceViewPresenter presenter = ((DidiVoiceView) view).getPresenter();
                if (presenter != null) {
                    VoiceManager.getInstance().removePresenter(presenter);
                }
            }

            // The callback runs after the view is removed and its presenter unregistered; an
            // Exception from it is logged and does not stop the cleanup that follows.
            if (callback != null) {
                try {
                    callback.run();
                } catch (Exception e) {
                    Logger.getInstance().log("VoiceManager",
                            "detachDidiVoiceView runnable failed for " + e);
                }
            }

            // Only direct children lose their click listeners; deeper descendants keep theirs.
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child != null) {
                    child.setOnClickListener(null);
                }
            }
        }

        // Cleanup runs on the container even when no voice view was found.
        ViewUtils.cleanup(audioRoot);
    }


    public static void detachVoiceView(Activity activity) {
        if (activity == null) {
            return;
        }
        // Uses the activity's decor view as the container, the same default
        // attachVoiceViewInternal falls back to.
        ViewGroup audioRoot = (ViewGroup) activity.getWindow().getDecorView();
        removeVoiceView(audioRoot);
    }

    /**
     * Same steps as detachVoiceViewWithCallback, without the callback.
     */
    public static void removeVoiceView(ViewGroup audioRoot) {
        if (audioRoot == null) {
            return;
        }
        ViewGroup view = (ViewGroup) audioRoot.findViewById(R.id.ddvoice_layout_id);
        if (view != null) {
            audioRoot.removeView(view);
            if (view instanceof DidiVoiceView) {
                DidiVoiceViewPresenter presenter = ((DidiVoiceView) view).getPresenter();
                if (presenter != null) {
                    VoiceManager.getInstance().removePresenter( presenter);
                }
            }

            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child != null) {
                    child.setOnClickListener(null);
                }
            }
        }

        ViewUtils.cleanup(audioRoot);
    }

    public static DidiVoiceViewPresenter attachVoiceView(Activity activity, boolean pressToSpeakStyle,
                                                         boolean autoAdhere, boolean bShowSearch, int topMargin,
                                                         String sceneId, DidiVoiceViewPresenter.Listener listener) {
        // A null container makes the internal method fall back to the activity's decor view; no
        // wake scene is set.
        return attachVoiceViewWithScene(activity, null, pressToSpeakStyle, autoAdhere, bShowSearch, topMargin, sceneId, listener, null);
    }

    public static DidiVoiceViewPresenter attachVoiceViewWithScene(Activity activity, ViewGroup audioRoot,
                                                                  boolean pressToSpeakStyle ,
                                                                  boolean autoAdhere, boolean bShowSearch, int topMargin,
                                                                  String sceneId, DidiVoiceViewPresenter.Listener listener,
                                                                  WakeScene wakeScene) {
        // Robot voice and the VoiceManager-created presenter are both off on this path.
        return attachVoiceViewInternal(activity, audioRoot, pressToSpeakStyle, autoAdhere, bShowSearch, topMargin, sceneId, listener, wakeScene, false, false);
    }


    public static DidiVoiceViewPresenter attachVoiceViewInternal(Activity activity, ViewGroup audioRoot,
                                                                  boolean pressToSpeakStyle ,
                                                                  boolean autoAdhere, boolean bShowSearch, int topMargin,
                                                                  String sceneId, DidiVoiceViewPresenter.Listener listener,
                                                                  @Nullable WakeScene wakeScene, boolean isRobotVoice, boolean isInitStatic) {
        // A caller-supplied container takes priority; the activity supplies the decor view only
        // when none is given, and null for both yields null.
        if (audioRoot == null) {
            if (activity == null) {
                return null;
            }
            audioRoot = (ViewGroup)activity.getWindow().getDecorView();
        }

        // An already attached voice view is reused instead of adding a second one
        final int viewId = R.id.ddvoice_layout_id;
        View view = audioRoot.findViewById(viewId);
        if (view != null) {
            if (view instanceof DidiVoiceView) {
                return ((DidiVoiceView)view).getPresenter();
            }
            // Something else holds the id, so no view is added and null is returned.
            return null;
        }

        // Full width and content height, offset down by topMargin pixels.
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;

        DidiVoiceView voiceView = new DidiVoiceView(activity, pressToSpeakStyle, autoAdhere, bShowSearch,
                sceneId, wakeScene, isRobotVoice);
        voiceView.setId(viewId);
        audioRoot.addView(voiceView, params);
        DidiVoiceViewPresenter presenter;
        // With isInitStatic, VoiceManager builds the presenter around the new view; otherwise the
        // view's own presenter is used.
        if (isInitStatic) {
            presenter = VoiceManager.getInstance().createPresenterWithContainer(sceneId, voiceView);
        } else {
            presenter = voiceView.getPresenter();
        }
        // A null presenter is returned as is, without the listener being attached.
        if (presenter != null) {
            presenter.addListener(listener);
        }
        return presenter;
    }

}
