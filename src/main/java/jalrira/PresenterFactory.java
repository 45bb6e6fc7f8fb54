/*
 * Called by both dispatchers to build a presenter for a scene id not yet stored; null means none
 * was created.
 */
package jalrira;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.SceneParams;

import app.navi.core.BaseLocationPresenter;

public interface PresenterFactory {
    BaseLocationPresenter createPresenter(Context context, SceneParams params);
}
