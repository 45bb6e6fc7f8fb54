/*
 * Picks a presenter for a wake scene, enters it, and returns it to the caller. A null wakeScene or
 * empty pageName is logged and yields null. isChangeRoute is tested before isChangeDest, so a
 * scene reporting both gets the route presenter. A scene with neither flag yields null without a
 * log. Scene is an empty base type; BusinessScene adds the AssistantInfo that the route presenter
 * plays.
 */
package p5;

import android.content.Context;
import android.text.TextUtils;

import voice.presenter.VoiceViewPresenter;

import com.didi.map.sdk.assistant.business.AssistantInfo;
import com.didi.map.sdk.assistant.business.WakeScenePresenterBase;
import com.didi.map.sdk.assistant.ui.WakeScene;

import s5.Logger;

/**
 * 唤醒场景分发器
 */
public class WakeSceneDispatcher {

    public static final String TAG = "WakeSceneDispatcher";

    public static WakeScenePresenterBase dispatch(Context context,
                                                  String pageName,
                                                  WakeScene wakeScene,
                                                  Scene scene,
                                                  VoiceViewPresenter voiceViewPresenter) {

        if (wakeScene == null) {
            Logger.getInstance().log(TAG, "enter failed for wakeScene is null");
            return null;
        }

        // isEmpty rejects both null and "", though the message names only null.
        if (TextUtils.isEmpty(pageName)) {
            Logger.getInstance().log(TAG, "enter failed for pageName is null");
            return null;
        }

        if (wakeScene.isChangeRoute()) {

            ChangeRouteScenePresenter changeRouteScenePresenter = new ChangeRouteScenePresenter();
            // The presenter is entered before it is returned, so the caller receives one already
            // playing or parsing.
            changeRouteScenePresenter.enter(context, pageName, wakeScene, scene,
                    voiceViewPresenter);
            return changeRouteScenePresenter;
        } else if (wakeScene.isChangeDest()) {

            ChangeDestWakeScene changeDestWakeScene = new ChangeDestWakeScene();
            changeDestWakeScene.enter(context, pageName, wakeScene, scene,
                    voiceViewPresenter);

            return changeDestWakeScene;

        }

        return null;
    }

    public static class Scene {

    }

    public static class BusinessScene extends Scene {
        /**
         * May be null; the route presenter then skips straight to the welcome audio.
         */
        public AssistantInfo business;
    }
}
