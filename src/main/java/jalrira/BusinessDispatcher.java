/*
 * Keeps at most one location presenter per scene id in a map, and starts, reuses, stops and looks
 * up those presenters through one shared instance. startScene reports the version first. It then
 * restarts a presenter already stored for the id with the new params, or asks the given factory
 * for one, stores it and starts it. Once two or more scenes are stored, it logs and reports the
 * first two keys. stop updates the nav status, stops the presenter and removes it, so a later
 * startScene for that id builds a new one.
 */
package jalrira;

import android.content.Context;

import com.didi.nav.sdk.driver.utils.DriverNavUtils;
import com.didichuxing.map.maprouter.sdk.base.SceneParams;

import java.util.HashMap;

import annotations.MethodMarker;
import c2.MethodRegistration;
import app.nav.common.AppLogger;
import app.navi.core.BaseLocationPresenter;
import status.NavStatusManager;

@MethodRegistration(methodReg = "\\w*", methodModifiers = 1)
public class BusinessDispatcher {
    public static final String TAG = "BusinessDispatcher";

    public HashMap<String, BaseLocationPresenter> presenters;


    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first access through getInstance or the public field.
     */
    public static final class SingletonHolder {
        public static BusinessDispatcher instance = new BusinessDispatcher();

        /**
         * 获取BusinessDispatcher单例
         */
        public static BusinessDispatcher getInstance() {
            return instance;
        }
    }

    /**
     * 获取BusinessDispatcher单例
     */
    @MethodMarker
    public static BusinessDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    public BusinessDispatcher() {
        // Sized for two scenes; the map grows if more ids are stored.
        this.presenters = new HashMap<>(2);
    }


    public BaseLocationPresenter startScene(Context context, String sceneId, SceneParams params, PresenterFactory factory) {
        AppLogger.logInfo(TAG, new StringBuffer().append("BusinessDispatcher: start ").append("(").append(context).append(",").append(sceneId).append(",").append(params).append(",").append(factory).append(")").toString());

        AppLogger.logInfo(TAG, "start() sceneId :" + sceneId);

        VersionInfo.reportDriversVersion();

        // A stored presenter is restarted with the new params rather than rebuilt, so the factory
        // runs only on a first start or after stop removed the id.
        BaseLocationPresenter curPresenter = this.presenters.get(sceneId);
        if (curPresenter == null) {
            // When the factory returns null, nothing is stored and null is returned, so the next
            // call for the same id asks the factory again.
            BaseLocationPresenter presenter = factory.createPresenter(context, params);
            if (presenter != null) {
                this.presenters.put(sceneId, presenter);
                presenter.start(params);

                if (presenters.size() > 1) {

                    // The array is filled in HashMap iteration order, so with ids "A" and "B"
                    // stored, the pair reaches onMultipleScenes in map order, not start order;
                    // with more than two ids, only the first two are reported.
                    String[] keyStrings = this.presenters.keySet().toArray(new String[2]);

                    if (keyStrings != null && keyStrings.length > 1) {

                        AppLogger.logInfo(TAG, "start() activeBusinesses > 0 :" + keyStrings[0] + "  " + keyStrings[1]);

                        DriverNavUtils.onMultipleScenes(keyStrings[0], keyStrings[1]);
                    }
                }
            }
            return presenter;
        } else {
            curPresenter.start(params);
            return curPresenter;
        }
    }

    public void stop(String sceneId) {
        AppLogger.logInfo(TAG, new StringBuffer().append("BusinessDispatcher: stop ").append("(").append(sceneId).append(")").toString());

        AppLogger.logInfo(TAG, "stop() sceneId:" + sceneId);

        BaseLocationPresenter presenter = this.presenters.get(sceneId);
        if (presenter != null) {
            // The status update runs before the presenter is stopped; an unknown id only logs and
            // changes nothing.
            NavStatusManager.getInstance().updateStatus(3);

            presenter.stop();

            this.presenters.remove(sceneId);
        } else {
            AppLogger.logInfo(TAG, "stop() " + sceneId + " has stopped");
        }
    }

    public BaseLocationPresenter getBusinessPresenter(String sceneId) {
        AppLogger.logInfo(TAG, new StringBuffer().append("BusinessDispatcher: getBusinessPresenter ").append("(").append(sceneId).append(")").toString());

        return this.presenters.get(sceneId);
    }

    public BaseLocationPresenter getSendBusinessPresenter() {
        AppLogger.logInfo(TAG, new StringBuffer().append("BusinessDispatcher: getSendBusinessPresenter ").append("()").toString());

        if (this.presenters == null || this.presenters.size() == 0) {
            return null;
        }
        // Only a presenter started under the exact id "SendOffScene" is returned; an empty map or
        // any other id gives null.
        return this.presenters.get("SendOffScene");
    }

}
