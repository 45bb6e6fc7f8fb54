/*
 * Keeps a per-instance map from scene id to location presenter, built without a shared instance.
 * Compared with BusinessDispatcher it has no multi-scene reporting and sets no nav status on stop.
 * startScene reports the version, then restarts a stored presenter or creates, stores and starts
 * one from the factory. stop stops and removes it.
 */
package jalrira;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.SceneParams;

import java.util.HashMap;

import c2.MethodRegistration;
import app.nav.common.AppLogger;
import app.navi.core.BaseLocationPresenter;

@MethodRegistration(methodReg = "\\w*", methodModifiers = 1)
public class MapRouterBusinessDispatcher {
    public static final String TAG = "MapRouterBusinessDispatcher";

    public HashMap<String, BaseLocationPresenter> presenters;


    public MapRouterBusinessDispatcher() {
        this.presenters = new HashMap<>(2);
        AppLogger.logInfo(TAG, new StringBuffer().append("MapRouterBusinessDispatcher: MapRouterBusinessDispatcher ").append("()").toString());
    }


    public BaseLocationPresenter startScene(Context context, String sceneId, SceneParams params, PresenterFactory factory) {
        AppLogger.logInfo(TAG, new StringBuffer().append("MapRouterBusinessDispatcher: start ").append("(").append(context).append(",").append(sceneId).append(",").append(params).append(",").append(factory).append(")").toString());

        AppLogger.logInfo(TAG, "start() sceneId :" + sceneId);

        VersionInfo.reportDriversVersion();

        // An existing presenter is restarted with the new params and the factory is not called.
        BaseLocationPresenter curPresenter = this.presenters.get(sceneId);
        if (curPresenter == null) {
            BaseLocationPresenter presenter = factory.createPresenter(context, params);
            // A null from the factory leaves the map unchanged and is returned as is.
            if (presenter != null) {
                this.presenters.put(sceneId, presenter);
                presenter.start(params);
            }
            return presenter;
        } else {
            curPresenter.start(params);
            return curPresenter;
        }
    }

    public void stop(String sceneId) {
        AppLogger.logInfo(TAG, new StringBuffer().append("MapRouterBusinessDispatcher: stop ").append("(").append(sceneId).append(")").toString());

        AppLogger.logInfo(TAG, "stop() sceneId:" + sceneId);

        BaseLocationPresenter presenter = this.presenters.get(sceneId);
        if (presenter != null) {

            presenter.stop();

            // Removing after stop means the next startScene for this id creates a new presenter.
            this.presenters.remove(sceneId);
        } else {
            AppLogger.logInfo(TAG, "stop() " + sceneId + " has stopped");
        }
    }

}
