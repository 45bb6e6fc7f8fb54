/*
 * Holds the state of one voice-assistant panel and mirrors each change onto the currently bound
 * view. That state covers status, query, tip, reply, volume level, count and the multi-turn
 * result. Because everything is kept in fields, a view attached later through bindView can be
 * redrawn from them. Each show method records its text and a status code, then pushes it to the
 * view if one exists, and several also notify the registered listeners. Audio focus is requested
 * on construction and released in destroyView, which also clears multi-turn data, detaches the
 * view and unregisters the presenter from VoiceManager.
 */
package voice.presenter;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

import e6.VoiceViewUtils;

import app.media.DrivingModeHelper;
import app.media.AudioFocusUtil;

import app.flags.ClearMultiTurnEvent;

import s5.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DidiVoiceViewPresenter {
    public static final String TAG = "DidiVoiceViewPresenter";

    public static final int STATE_IDLE = 0;
    public static final int STATE_LISTENING = 1;
    public static final int STATE_REPLY = 3;
    public static final int STATE_RESULT = 4;

    public static DidiVoiceViewPresenter create(Activity activity,VoiceViewContract runningView,String sceneId,WakeScene wakeScene) {
        return new DidiVoiceViewPresenter(activity,runningView,sceneId,wakeScene);
    }

    /**
     * Without a wake scene, interruptWakeUp falls back to an empty tip and returns false, unless a
     * multi-turn result is pending.
     */
    public static DidiVoiceViewPresenter create(Activity activity,VoiceViewContract runningView,String sceneId) {
        return new DidiVoiceViewPresenter(activity,runningView,sceneId,null);
    }

    /**
     * Written by every show method and read by bindView to pick which screen to rebuild.
     */
    public int mStatus = STATE_IDLE;
    public String mQuery;
    public String tip;
    public String mReply; // String类型的回答
    public String hint;

    public final AudioFocusUtil focusController;
    public float progress;
    public int count;
    /**
     * Set by setActionResult and cleared by postClearEvent. Multi-turn mode needs this flag and a
     * non-null actionResult together.
     */
    public boolean resultReady = false;
    public ActionResult actionResult;
    public boolean stopped = false;
    public WakeScene wakeScene;
    public String sceneId;
    public VoiceViewContract view;

    /**
     * These codes overlap the first set. STATE_LISTENING and STATE_READY are both 1, STATE_PENDING
     * and STATE_ACTIVE both 2, STATE_REPLY and STATE_ANSWER both 3, and STATE_RESULT and
     * STATE_FINISHED both 4, so mStatus cannot tell these pairs apart.
     */
    public static final int STATE_READY = 1;
    public static final int STATE_PENDING = 2;
    public static final int STATE_ACTIVE = 2;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_ANSWER = 3;

    /**
     * Filled only by addListener, which skips nulls. The notify loops iterate this same list, so a
     * listener should not add another listener from inside a callback.
     */
    public ArrayList<Listener> listeners = new ArrayList<>();

    public DidiVoiceViewPresenter(Activity activity, VoiceViewContract runningView,String sceneId, WakeScene wakeScene) {
        this.view = runningView;
        this.sceneId = sceneId;
        this.focusController = AudioFocusUtil.getInstance(activity);
        // Requests focus with the same arguments that destroyView passes to releaseFocus, so the
        // two calls pair up.
        if (focusController != null) {
            focusController.requestFocusForFlag(4, 1);
        }
        this.wakeScene = wakeScene;
    }

    public String getReply() {
        return mReply;
    }

    /**
     * Detaches the old view from its parent before switching, then replays the stored fields so
     * the new view shows the same screen the old one had.
     */
    public void bindView(DidiVoiceView list) {

        Logger.getInstance().debug(TAG, "bindView mStatus="+mStatus);
        if (view != null) {
            VoiceViewUtils.removeFromParent(view.getVoiceViewParent());
        }
        this.view = list;
        if (mStatus == STATE_IDLE) {
            showQuery(mQuery);
        } else if (mStatus == STATE_READY) {
            showQuery(mQuery);
            showListening();
            if (!TextUtils.isEmpty(tip)) {
                showTip(tip);
            }
            if (count > 0) {
                setCount(count);
            }
            setProgress(progress);
        } else if (mStatus == STATE_ACTIVE) {
            showPending(hint);
            setProgress(progress);
        } else if (mStatus == STATE_ANSWER) {
            showReply(mReply);
        }else if(mStatus == STATE_RESULT){
            showAnswer(mReply);
        }
    }

    public String getSceneId() {
        return sceneId;
    }

    /**
     * The raw query is stored and formatted only when drawn, so a rebind formats it again.
     */
    public void showQuery(String query) {
        mStatus = STATE_IDLE;
        this.mQuery = query;
        if (view != null) {
            view.showQuery(DrivingModeHelper.formatQuery(query));
        }
    }

    /**
     * The view is reset rather than given the text; the reply is only stored and reported to
     * listeners through onUpdated.
     */
    public void showReply(@Nullable String reply) {
        mReply = reply;
        mStatus = STATE_REPLY;
        if (view != null) {
            view.resetView();
        }
        if (listeners != null && listeners.size() > 0) {
            for (Listener listener : listeners) {
                if (listener != null) {
                    listener.onUpdated(view);
                }
            }
        }
    }

    public void showPending(String hint) {
        this.mStatus = STATE_PENDING;
        this.hint = hint;
        if(view != null){
            view.showTitle(hint);
        }
        if (listeners != null && listeners.size() > 0) {
            for (Listener listener : listeners) {
                if (listener != null) {
                    listener.onPending(view);
                }
            }
        }
    }

    public final void logDebug(String content) {
        Logger.getInstance().debug(TAG, content);
    }

    public void showAnswer(String text) {
        mReply = text;
        mStatus = STATE_RESULT;
        if (view != null) {
            view.showResult(text);
        }
        if (listeners != null && listeners.size() > 0) {
            for (Listener listener : listeners) {
                if (listener != null) {
                    listener.onUpdated(view);
                }
            }
        }
    }

    public void setActionResult(ActionResult actionResult) {
        this.actionResult = actionResult;
        resultReady = true;
    }

    public void setProgress(float max) {
        this.progress = max;
        if (view != null) {
            view.setVolumeLevel(max);
        }
    }

    /**
     * Off the main thread, the work is posted to the view's handler. If there is no view or no
     * handler, nothing is destroyed.
     */
    public void destroyViewOnMain(final int reason) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            destroyView(reason);
        } else {
            if (view != null && view.getHandler() != null) {
                view.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        destroyView(reason);
                    }
                });
            }
        }
    }

    /**
     * Chooses the listening tip in this order: the pending result's keepListenTip while in
     * multi-turn mode, else the wake scene's tip, else an empty string. Only the last case returns
     * false, and in every case the tip and the listening screen are shown.
     */
    public boolean interruptWakeUp() {

        boolean isRecognizing = true;
        String tip;

        Logger.getInstance().debug(TAG, "interupt wake up isInMultiTurnDialogue");
        if (isInMultiTurnDialogue()) {
            ActionResult actionResult = getActionResult();
            tip = actionResult.keepListenTip;
        } else if (wakeScene != null) {
            tip = wakeScene.getListenTip();
        } else {
            tip = "";
            isRecognizing = false;
        }

        showTip(tip);
        showListening();

        return isRecognizing;
    }

    public boolean isInMultiTurnDialogue() {

        return actionResult != null && resultReady;
    }

    public WakeScene getWakeScene() {
        return wakeScene;
    }

    /**
     * Only the flag is cleared, so actionResult stays set but isInMultiTurnDialogue turns false.
     */
    public void postClearEvent() {
        resultReady = false;
        EventBus.getDefault().post(new ClearMultiTurnEvent());
    }

    public void setCount(int count) {
        this.count = count;
        if (view != null) {
            view.setMode(count);
        }
    }

    /**
     * Multi-turn data is cleared first, and listeners get onDestroyed while the view is still
     * attached. After that the view is removed, focus is released and the presenter is
     * unregistered.
     */
    public void destroyView(int reason) {
        logDebug("remove didi voice view and clear multi turn data");
        postClearEvent();
        if (listeners != null && listeners.size() > 0) {
            for (Listener listener : listeners) {
                if (listener != null) {
                    listener.onDestroyed(view, reason);
                }
            }
        }
        if (view != null) {
            VoiceViewUtils.removeFromParent(view.getVoiceViewParent());
        }
        if (focusController != null) {
            focusController.releaseFocus(4, 1);
        }
        VoiceManager.getInstance().removePresenter(this);
    }

    public void markStopped() {
        stopped = true;
    }

    public ActionResult getActionResult() {
        return actionResult;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void showListening() {
        mStatus = STATE_LISTENING;
        if (view != null) {
            view.showListening();
        }
        if (listeners != null && listeners.size() > 0) {
            for (Listener listener : listeners) {
                if (listener != null) {
                    listener.onListening(view);
                }
            }
        }
    }

    /**
     * True only in multi-turn mode when the pending action equals
     * "traffic_report_request_position".
     */
    public boolean isTrafficReportRequest() {
        return isInMultiTurnDialogue() && actionResult != null &&
                TextUtils.equals(actionResult.action, "traffic_report_request_position");
    }

    public boolean isStopped() {
        return stopped;
    }

    public int getStatus() {
        return mStatus;
    }

    public void showTip(String tip) {
        mStatus = STATE_READY;
        this.tip = tip;
        if (view != null) {
            view.showHint(tip);
        }
    }

    /**
     * Also sets status 1, but bindView replays it through showTip, so the player flag and
     * showMessage are not restored on rebind.
     */
    public void showTipWithFlag(String text, boolean isUseClickPlayer) {
        mStatus = STATE_READY;
        this.tip = text;
        if (view != null) {
            view.showMessage(text, isUseClickPlayer);
        }
    }

    public interface Listener {

        void onUpdated(VoiceViewContract view);

        void onListening(VoiceViewContract view);

        void onPending(VoiceViewContract view);

        void onDestroyed(VoiceViewContract voiceView, int reason);
    }
}
