/*
 * Presenter for the change-route wake scene that plays an optional business prompt, then a welcome
 * audio, and reports play-done once. enter builds onPlayComplete. For a BusinessScene it appends
 * the wake scene's suffix text to the business info and shows it, running onPlayComplete when that
 * finishes, or at once if the info is null. onPlayComplete reports play-done and then, unless the
 * presenter was removed or the scene quit, plays the activation audio and tells AssistantService
 * when it ends. notifyPlayDone fires the inherited timeoutCallback at most once and is also
 * triggered by any state change.
 */
package p5;

import android.content.Context;

import app.assistant2.AssistantService;

import com.didi.map.sdk.assistant.business.AssistantCallback;
import com.didi.map.sdk.assistant.business.AssistantInfo;
import com.didi.map.sdk.assistant.business.WakeScenePresenterBase;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import b6.AssistantManager;

import s5.Logger;

import voice.presenter.VoiceViewPresenter;
import voice.presenter.VoiceViewContract;

public class ChangeRouteScenePresenter extends WakeScenePresenterBase {

    public static final String TAG3 = "ChangeRouteScenePresenter";
    /**
     * Never reset, including by destroy, so one presenter fires the callback at most once.
     */
    public boolean notified; // 只回调一次

    @Override
    public void enter(final Context context,
               String pageName,
               final WakeScene wakeScene,
               WakeSceneDispatcher.Scene scene,
               final VoiceViewPresenter presenter) {
        super.enter(context, pageName, wakeScene, scene, presenter);
        if (presenter != null) {
            presenter.showReply(null);
        }
        final Runnable onPlayComplete = new Runnable() {
            @Override
            public void run() {
                // notifyPlayDone runs before the removed and quit checks, so play-done is reported
                // even when the welcome audio is skipped.
                boolean isRemoved = (
                        presenter != null && presenter.isRemoved());
                log("play enterScene vaTtsText onPlayComplete isRemoved=" + isRemoved + " quit=" + quit);
                notifyPlayDone();
                if (isRemoved) {
                    return;
                }

                if (quit) {
                    return;
                }


                AssistantInfo info = new AssistantInfo(0, "", "navi/voiceassist_activation.m4a", "");
                info.setSelected(true);
                AssistantManager.getInstance().show(info, new AssistantCallback() {
                    @Override
                    public void onComplete() {
                        // quit is checked again because it can change while the welcome audio
                        // plays.
                        if (quit) {
                            log("play welcome done but return for isQuit");
                            return;
                        }
                        Logger.getInstance().log(TAG3, "playDone.playDone()");
                        // A null context skips only the onPlayDone call.
                        if (context != null) {
                            AssistantService.getInstance(context).onPlayDone();
                        }
                    }
                });

            }
        };


        // Plain Scene or null leaves onPlayComplete unrun; play-done then waits for
        // onStateChanged.
        if (scene instanceof WakeSceneDispatcher.BusinessScene) {

            final AssistantInfo info = ((WakeSceneDispatcher.BusinessScene) scene).business;
            if (info != null) {
                // Mutates the shared business object in place; for example, text "A" with suffix
                // "B" becomes "AB", and a second enter with the same info appends again.
                info.setText(info.getText() + wakeScene.getSuffixText());
                AssistantManager.getInstance().show(info,new AssistantCallback() {
                    @Override
                    public void onComplete() {
                        onPlayComplete.run();
                    }

                });
            } else {
                onPlayComplete.run();
            }

        }


    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onStateChanged(VoiceViewContract voiceViewPresenter, int state) {
        // Any state change counts as play done.
        notifyPlayDone();
    }

    public final void notifyPlayDone() {
        // With no callback set, notified stays false, so a later call can still fire once a
        // callback exists.
        if (this.timeoutCallback != null) {
            if (!notified) {
                notified = true;
                this.timeoutCallback.onTimeout();
            }
        }
    }

    @Override
    public void onActionResult(ActionResult result) {
    }

}
