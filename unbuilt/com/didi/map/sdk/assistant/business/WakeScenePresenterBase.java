/*
 * Base for scene presenters that hold the current wake scene and its id, a weakly held voice view
 * presenter and an optional timer. enterScene stores the scene and id, then binds the presenter.
 * Binding registers a listener that forwards status changes to the abstract onStatusChanged, and
 * subclasses also supply onActionResult. destroy sets the destroyed flag and clears the scene and
 * listener, after which getActiveScene returns null and earlier listeners stop forwarding. The
 * retain time comes from the timer only while a scene is set.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.RestrictTo;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.lang.ref.WeakReference;

import logging.AssistantLogger;
import scene.SceneDispatcher;
import voice.presenter.DidiVoiceViewPresenter;
import voice.VoiceTimer;
import voice.presenter.VoiceViewContract;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class WakeScenePresenterBase {
    public static final String TAG = "WakeScenePresenter";

    public WakeScene scene;
    public VoiceTimer timer;

    public boolean destroyed;
    public String sceneId;
    /**
     * Held weakly so this base does not keep the presenter alive, and getPresenter hides
     * presenters that were collected or report themselves destroyed.
     */
    public WeakReference<DidiVoiceViewPresenter> presenterRef;
    /**
     * The listener registered most recently. Forwarded callbacks compare against it by identity,
     * so replacing or nulling it silences older listeners.
     */
    private DidiVoiceViewPresenter.VoiceListener voiceListener;

    public String getTag() {
        return null;
    }

    @CallSuper
    public void enterScene(Context context, String sceneId, WakeScene scene,
                    SceneDispatcher.SceneListener listener, DidiVoiceViewPresenter presenter) {
        log("enterScene " + scene);
        this.scene = scene;
        this.sceneId = sceneId;
        bindPresenter(presenter);
    }

    public WakeScene getScene() {
        return this.scene;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    /**
     * 退出场景
     */
    @CallSuper
    public void destroy() {
        destroyed = true;
        this.scene = null;
        // Nulling this makes the identity check in any registered listener fail, so status changes
        // stop reaching this object without removing the listener from the presenter.
        voiceListener = null;
    }

    public void log(String info) {
        AssistantLogger.getInstance().log(TAG, info);
    }
    
    public abstract void onActionResult(ActionResult result);

    public abstract void onStatusChanged(VoiceViewContract contract, int status);

    public WakeScene getActiveScene() {
        if (destroyed) {
            return null;
        }
        return scene;
    }

    // Returns the bound presenter, or null if it was collected or is destroyed.
    public DidiVoiceViewPresenter getPresenter() {
        if (presenterRef != null) {
            DidiVoiceViewPresenter presenter = presenterRef.get();
            if (presenter != null) {
                if (presenter.isDestroyed()) {
                    return null;
                }
                return presenter;
            }
        }
        return null;
    }

    public int getMode() {
        return 0;
    }

    public void bindPresenter(DidiVoiceViewPresenter presenter) {
        if (presenter == null) {
            log("bindDidiVoiceViewPresenter failed for presenter is null");
            return;
        }
        // The previous presenter is read before the reference is overwritten, so rebinding to the
        // same presenter does not register a second listener.
        DidiVoiceViewPresenter previous = presenterRef != null ? presenterRef.get() : null;
        this.presenterRef = new WeakReference<DidiVoiceViewPresenter>(presenter);
        // Registration is skipped only when the presenter is unchanged and a listener exists.
        // After destroy the listener is null, so rebinding registers a fresh one.
        if (previous == presenter && voiceListener != null) {
            return;
        }

        // The listener holds this base weakly and forwards only while it is the current one,
        // so rebinding or destroy() leaves earlier listeners inert.
        voiceListener = newVoiceListener(new WeakReference<WakeScenePresenterBase>(this));
        presenter.addListener(voiceListener);
    }

    private static DidiVoiceViewPresenter.VoiceListener newVoiceListener(
            final WeakReference<WakeScenePresenterBase> ownerRef) {
        return new DidiVoiceViewPresenter.VoiceListener() {

            @Override
            public void onReady(VoiceViewContract contract) {

            }

            @Override
            public void onAttach(VoiceViewContract contract) {
            }

            @Override
            public void onStatusChanged(VoiceViewContract contract, int status) {
                WakeScenePresenterBase owner = ownerRef.get();
                // For example, after two binds the first listener sees owner.voiceListener
                // pointing at the second one and drops the call.
                if (owner != null && owner.voiceListener == this) {
                    owner.onStatusChanged(contract, status);
                }
            }

            @Override
            public void onDetach(VoiceViewContract contract) {
            }
        };
    }

    public void setTimer(VoiceTimer timer) {
        this.timer = timer;
    }

    public long getWakeSceneRetainTime() {
        if (scene != null && timer != null) {
            long remain = timer.getRemainTime();
            log("getWakeSceneRetainTime hostRemainTime=" + remain);
            return remain;
        }
        // -1 means there is no scene or no timer, so no retain time is available.
        return -1;
    }

}
