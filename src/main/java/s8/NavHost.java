/*
 * Extends NaviComponent<T> with access to the map view, the order host view container and the
 * Android Context.
 */
package s8;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.ShootFragment.OrderHostView;

import app.navi.core.NaviComponent;

public interface NavHost<T> extends NaviComponent<T> {

    MapView getMapView(); // 地图实例

    OrderHostView getMainView();// 具体View容器

    Context getContext();

}
