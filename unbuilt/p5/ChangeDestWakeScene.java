/*
 * Presenter for the change-destination wake scene that tracks candidate POIs and a conversation
 * round counter. On enter it parses the voice manager's last action result and starts the round at
 * 1. Later action results can refresh the candidates, move the round forward on local error 4002,
 * or set it from a session round carried by an ignore action. getTag turns the candidates into a
 * JSON fragment, getRound exposes the counter, and destroy sets it back to 0.
 */
package p5;

import android.content.Context;
import android.text.TextUtils;

import analytics2.JsonUtil;

import voice.presenter.VoiceViewPresenter;
import voice.presenter.VoiceViewContract;

import com.didi.map.sdk.assistant.action.bean.CandidatePoi;
import com.didi.map.sdk.assistant.action.bean.SessionRound;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.business.WakeScenePresenterBase;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.action.LocalErrorActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.google.gson.Gson;

public class ChangeDestWakeScene extends WakeScenePresenterBase {
    public static final String TAG4 = "ChangeDestWakeScene";
    /**
     * 0 before enter and after destroy, 1 right after enter.
     */
    public int round;
    /**
     * Null until a replace action arrives; other actions keep the last parsed value.
     */
    public CandidatePoi candidatePoi;

    public Gson gson = new Gson();
    @Override
    public String getTag() {
        if (candidatePoi != null && candidatePoi.poiDataList != null) {
            // Returns a key-prefixed fragment without enclosing braces, such as
            // "candidate_poi":[...]; null when there are no candidates.
            return "\"candidate_poi\":" + gson.toJson(candidatePoi.poiDataList);
        }
        return null;
    }

    @Override
    public void enter(Context context,
               String pageName,
               WakeScene wakeScene,
               WakeSceneDispatcher.Scene scene,
               VoiceViewPresenter voiceViewPresenter) {
        super.enter(context, pageName, wakeScene, scene, voiceViewPresenter);
        ActionResult actionResult = VoiceManager.getInstance().getLastActionResult();
        handleResult(actionResult);
        // Each enter resets the round to 1, whatever the last result held.
        round = 1;
    }

    /**
     * Callers pass a non-null result; onActionResult checks for null before calling. Only the
     * multiple and single replace actions overwrite candidatePoi.
     */
    public final void handleResult(ActionResult result) {
        if (TextUtils.equals("navi_end_replace_multiple", result.action) ||
                TextUtils.equals("navi_end_replace_single", result.action)) {
            candidatePoi = JsonUtil.fromJson(result.action_Property, CandidatePoi.class);

        }
    }


    @Override
    public void destroy() {

        super.destroy();
        round = 0;
    }

    @Override
    public void onStateChanged(VoiceViewContract voiceViewPresenter, int state) {

    }

    @Override
    public void onActionResult(ActionResult result) {
        if (result == null) {
            return;
        }

        if (result instanceof LocalErrorActionResult) {
            int code = ((LocalErrorActionResult) result).errorCode;
            // Only local error 4002 advances the round; other local error codes change nothing.
            if (code == 4002) {
                round++;
            }

        } else {
            // Runs first so replace actions still refresh candidates; the ignore action is not a
            // replace action, so for it only the round can move.
            handleResult(result);

            if (TextUtils.equals("navi_end_replace_ignore", result.action)) {
                SessionRound sessionRound = JsonUtil.fromJson(result.action_Property, SessionRound.class);
                if (sessionRound != null) {
                    // Example: a session round of 2 sets round to 3; a null parse leaves round
                    // unchanged.
                    round = sessionRound.sessionRound + 1;
                }
            }
        }
    }

    @Override
    public int getRound() {
        return round;
    }
}
