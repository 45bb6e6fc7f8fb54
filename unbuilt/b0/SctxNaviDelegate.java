/*
 * Wraps one replaceable navigation driver and forwards each call to it, so callers hold a stable
 * object while the adapter behind it changes with the map's vendor. The constructor builds the
 * first driver through NaviFactory.createDriver and registers a vendor-change listener that
 * rebuilds it, stopping and destroying the previous driver first. Every forwarding method checks
 * the field for null; when no driver exists it does nothing or returns a fixed default of false,
 * null or zero. Methods marked synchronized serialize with each other on the delegate's monitor.
 */
package b0;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.data.DriverNavType;

import flp.log.LogListener;

import e0.GetLatestLocationListener;
import e0.NaviCallback;
import e0.SearchOffRouteCallback;
import e0.SearchRouteCallback;

import nav.model.DnsRecord2;
import nav.model.LocationInfo;
import nav.model.RouteWrapper;

import h0.SctxDriver;

import java.util.ArrayList;
import java.util.List;

import w.AppInfo;

public class SctxNaviDelegate {

    /**
     * Null whenever the factory had no adapter for the current vendor or construction failed.
     * Being public, it can also be replaced from outside, which skips the stop and destroy done
     * during a rebuild.
     */
    public SctxDriver driver;

    /**
     * Setters like this one apply only to the driver present at call time. With a null driver the
     * value is dropped, and nothing here stores it to replay on a later driver.
     */
    public void setDriverConfig(boolean _driverIsOnline, DriverNavType naviType) {
        if (this.driver != null) {
            this.driver.setDriverConfig(_driverIsOnline, naviType);
        }
    }

    public void setDriverProperty(DnsRecord2 dnsRecord) {
        if (this.driver != null) {
            this.driver.setDriverProperty(dnsRecord);
        }
    }

    public void zoomToNaviRoute(List<LatLng> pass) {
        if (this.driver != null) {
            this.driver.zoomToNaviRoute(pass);
        }
    }

    public void zoomToNaviRoute(List<LatLng> pass, List<AppInfo> destLeft) {
        if (this.driver != null) {
            this.driver.zoomToNaviRoute(pass, destLeft);
        }
    }

    public void setZoomPoints(List<LatLng> pass) {
        if (this.driver != null) {
            this.driver.setZoomPoints(pass);
        }
    }

    public void setZoomPointsElements(List<LatLng> pass, List<AppInfo> destLeft) {
        if (this.driver != null) {
            this.driver.setZoomPointsElements(pass, destLeft);
        }
    }

    /**
     * Status and location updates pass through unchanged; with no driver they are discarded rather
     * than queued.
     */
    public synchronized void onStatusUpdate(String command, int type, String msg) {
        if (this.driver != null) {
            this.driver.onStatusUpdate(command, type, msg);
        }
    }

    public synchronized void onLocationChanged(LocationInfo location, int correctionId, String msg) {
        if (this.driver != null) {
            this.driver.onLocationChanged(location, correctionId, msg);
        }
    }

    /**
     * Returns false when no driver exists, so an absent driver reads the same as one that has not
     * started.
     */
    public boolean isSctxStarted() {
        if (this.driver != null) {
            return this.driver.isSctxStarted();
        }
        return false;
    }

    /**
     * Forwards to the driver's checkNaviRequriedOptions, spelled as declared there; false also
     * covers the no-driver case.
     */
    public synchronized boolean checkNaviRequiredOptions() {
        if (this.driver != null) {
            return this.driver.checkNaviRequriedOptions();
        }
        return false;
    }

    /**
     * Returns the driver's route list, or null with no driver, which callers must tell apart from
     * an empty list.
     */
    public synchronized ArrayList<RouteWrapper> startSctxNavi(RouteNaviController _controller) {
        if (this.driver != null) {
            return this.driver.startSctxNavi(_controller);
        }
        return null;
    }

    public synchronized void resumeAfterNavigation(RouteNaviController controller) {
        if (this.driver != null) {
            this.driver.resumeAfterNavigation(controller);
        }
    }

    /**
     * On the driver side this is pause4Navigation; the controller is handed over unchanged.
     */
    public synchronized void pauseNavigation(RouteNaviController controller) {
        if (this.driver != null) {
            this.driver.pause4Navigation(controller);
        }
    }

    public void setClientVersion(String version) {
        if (this.driver != null) {
            this.driver.setClientVersion(version);
        }
    }

    /**
     * Starting goes to whichever driver is current. A later vendor change replaces that driver,
     * and the new one never receives this start call.
     */
    public synchronized void start(String _uid, int _bid, int _sid) {
        if (this.driver != null) {
            this.driver.start(_uid, _bid, _sid);
        }
    }

    /**
     * The factory already returns null on failure. This catch also covers runtime errors such as a
     * null map or a null vendor reaching the switch. The previous driver is stopped and destroyed,
     * and callbacks and settings set on it are not copied to the new one.
     */
    public final void recreateDriver(Context context, Map map) {
        // If stop or destroy throws, the catch sets the field to null. The factory is then never
        // called, and the delegate ends with no driver.
        try {
            SctxDriver old = this.driver;
            if (old != null) {
                old.stop();
                old.destroy();
            }
            this.driver = NaviFactory.createDriver(context, map);
        } catch (Exception e) {
            this.driver = null;
        }
    }

    public void setSearchRouteCallback(SearchRouteCallback callback) {
        if (this.driver != null) {
            this.driver.setSearchRouteCallbck(callback);
        }
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        if (this.driver != null) {
            this.driver.setSearchOffRouteCallback(callback);
        }
    }

    public void setGetLatestLocationListener(GetLatestLocationListener listener) {
        if (this.driver != null) {
            this.driver.setGetLatestLocationListener(listener);
        }
    }

    public boolean isMandatoryLocalNav() {
        if (this.driver != null) {
            return this.driver.IsMandatoryLocalNav();
        }
        return false;
    }

    public synchronized void modifyDestination(LocationInfo startPosiiton, LatLng endPosition) {
        if (this.driver != null) {
            this.driver.modifyDestination(startPosiiton, endPosition);
        }
    }

    public void setTrafficIconPosition(int trafficEventId, String speedPiontIndex, LatLng position) {
        if (this.driver != null) {
            this.driver.setTrafficIconPosition(trafficEventId, speedPiontIndex, position);
        }
    }

    public synchronized void stop() {
        if (this.driver != null) {
            this.driver.stop();
        }
    }

    public void setNaviCallback(NaviCallback mCallback) {
        if (this.driver != null) {
            this.driver.setNaviCallback(mCallback);
        }
    }

    public synchronized boolean isArriveDest() {
        if (this.driver != null) {
            return this.driver.isArriveDest();
        }
        return false;
    }

    public void setMarkerOverlayVisible(boolean visible) {
        if (this.driver != null) {
            this.driver.setMarkerOvelayVisible(visible);
        }
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        if (this.driver != null) {
            this.driver.setCarMarkerBitmap(bitmap);
        }
    }

    /**
     * Returns the driver's marker object, or null when no driver exists. A marker obtained before
     * a vendor change belongs to the replaced driver.
     */
    public Marker getCarMarker() {
        if (this.driver != null) {
            return this.driver.getCarMarker();
        }
        return null;
    }

    public void setLocationMarkerBitmap(BitmapDescriptor bitmap) {
        if (this.driver != null) {
            this.driver.setLocationMarkerBitmap(bitmap);
        }
    }

    public LatLng getCarPosition() {
        if (this.driver != null) {
            return this.driver.getCarPosition();
        }
        return null;
    }

    public LatLng getReportCarPosition() {
        if (this.driver != null) {
            return this.driver.getReportCarPosition();
        }
        return null;
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        if (this.driver != null) {
            this.driver.setNavigationLineMargin(left, right, top, bottom);
        }
    }

    public synchronized void setStartDestinationPosition(LocationInfo startPosition, LatLng endPosition) {
        if (this.driver != null) {
            this.driver.setStartDestinationPosition(startPosition, endPosition);
        }
    }

    /**
     * A result of 0 is ambiguous: with no driver, 0 is returned as a default, so it does not by
     * itself mean no time remains.
     */
    public int getRemainTime() {
        if (this.driver != null) {
            return this.driver.getRemainTime();
        }
        return 0;
    }

    public synchronized void setRetryCount(int count) {
        if (this.driver != null) {
            this.driver.setRetryCount(count);
        }
    }

    /**
     * Destroys the current driver but leaves the field set and the vendor-change listener
     * registered, so a later vendor change still builds a new driver.
     */
    public void destroy() {
        if (this.driver != null) {
            this.driver.destroy();
        }
    }

    public void setNavLogger(LogListener listener) {
        if (this.driver != null) {
            this.driver.setNavLogger(listener);
        }
    }

    public SctxNaviDelegate(final Context context, final Map map) {
        // Runs before the listener is registered. A null map makes the factory call throw, which
        // recreateDriver catches, so the driver stays null and no listener is added.
        recreateDriver(context, map);
        if (map != null) {
            // Rebuild the driver whenever the map vendor changes.
            map.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
                @Override
                public void onMapVendorChanged(MapVendor mapVendor) {
                    // Uses the captured context and map and ignores the vendor argument; the
                    // factory reads the vendor from the map itself.
                    SctxNaviDelegate.this.recreateDriver(context, map);
                }
            });
        }
    }
}
