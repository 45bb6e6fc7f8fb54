/*
 * Supplies driver route plans. fetchRoute records the current GPS fix, origin, via points and
 * request callback, then returns a downloader that builds request parameters from those fields and
 * turns the protobuf reply into a point list. The downloader is created once and reused, so later
 * fetchRoute calls only change the fields it reads. The parsed route stays in routeResult, read
 * through getNaviPlan, until clearRouteResult; release drops the callback and downloader so the
 * next fetch creates a new one.
 */
package w4;

import android.content.Context;

import app.navi.NaviPlanSource;
import app.navi.NaviRequest;
import app.navigation.GpsLocation;
import app.navigation.NavigationGlobal;
import app.navigation.RouteGeometry;

import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.proto.driver.DiffGeoPoints;
import com.didi.map.sdk.proto.driver.DriverOrderRouteRes;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

public class RouteFetcher implements NaviPlanSource {
    public Context context;
    public GpsLocation location;
    public LatLng origin;
    public List<LatLng> viaPoints;                 // 途经点
    public NaviRequest callback;
    /**
     * Created lazily by fetchRoute and reused until release sets it back to null.
     */
    public RouteDownloader routeRequest = null;
    /**
     * Replaced on each reply that parses; a rejected reply leaves the previous value, or null, in
     * place.
     */
    public RouteGeometry routeResult = null;

    public RouteFetcher() {

    }

    public RouteFetcher(Context context) {
        this.context = context;
        if (this.context != null) {
            // Passes the application context on, so ContextHolder does not keep the caller's
            // Context.
            ContextHolder.init(this.context.getApplicationContext());
        }
    }

    @Override
    public RouteDownloader fetchRoute(GpsLocation location, LatLng origin,
                                     List<LatLng> viaPoints, NaviRequest callback) {
        // These fields are read later, when the downloader calls doParamGet, so each fetch
        // overwrites what an already created downloader will send.
        this.location = location;
        this.origin = origin;
        this.viaPoints = viaPoints;
        this.callback = callback;
        if (routeRequest == null) {
            routeRequest = new RouteDownloader() {
                @Override
                public DriverRouteParamReq doParamGet() {
                    // Copies only latitude and longitude into a fresh GpsLocation; a null source
                    // gives a null location in the request.
                    GpsLocation location = null;
                    if (RouteFetcher.this.location != null) {
                        location = new GpsLocation();
                        location.latitude = RouteFetcher.this.location.latitude;
                        location.longitude = RouteFetcher.this.location.longitude;
                    }

                    // origin arrives as a LatLng and is converted to the GpsLocation type the
                    // builder takes.
                    GpsLocation origin = null;
                    if (RouteFetcher.this.origin != null) {
                        origin = new GpsLocation();
                        origin.latitude = RouteFetcher.this.origin.latitude;
                        origin.longitude = RouteFetcher.this.origin.longitude;
                    }


                    // Each callback field falls back to an empty string when callback is null,
                    // for example after release.
                    return new DriverRouteParamReq.Builder()
                            .setParamTag(RouteFetcher.this.callback != null ? RouteFetcher.this.callback.desc : "")
                            .setEventId(RouteFetcher.this.callback != null ? RouteFetcher.this.callback.eventId : "")
                            .setNaviType(RouteFetcher.this.callback != null ? RouteFetcher.this.callback.naviType : "")
                            .setSourceType(RouteFetcher.this.callback != null ? String.valueOf(RouteFetcher.this.callback.sourceType) : "")
                            .setLocation(location)
                            .setOrigin(origin)
                            .setOrderId(NavigationGlobal.getOrderId() != null ?
                                    NavigationGlobal.getOrderId() : "")
                            .setVersion(RouteFetcher.this.getVersion())
                            .build();
                }

                @Override
                public void onRouteDownloaded(byte[] bytes) throws Exception {
                    // A parse failure leaves pb null, and the reply is dropped without touching
                    // routeResult; the exception is not rethrown despite the throws clause.
                    DriverOrderRouteRes pb = null;
                    try {
                        Wire wire = new Wire();
                        pb = wire.parseFrom(bytes, DriverOrderRouteRes.class);
                    } catch (Exception e) {
                        new StringBuilder().append("driver-mDownloader-doRouteGet-Exception2, ").append(e.toString());
                    }

                    if (pb == null) {
                        return;
                    }
                    parseRoute(pb);
                }
            };
        }
        return routeRequest;
    }

    @Override
    public void release() {
        // With callback null, doParamGet falls back to empty strings; routeResult is kept, so
        // getNaviPlan still returns the last route.
        callback = null;
        routeRequest = null;
    }

    @Override
    public void clearRouteResult() {
        routeResult = null;
    }

    public int getVersion() {
        // Sent as the version field of every request built by doParamGet.
        return 2;
    }

    @Override
    public RouteGeometry getNaviPlan() {
        return routeResult;
    }

    public final void parseRoute(DriverOrderRouteRes pb) {
        // Only a reply with exactly one route geometry is used; zero or several leave routeResult
        // unchanged.
        if (pb.routeGeos.size() != 1) {
            return;
        }
        DiffGeoPoints diffGeo = pb.routeGeos.get(0);
        if (diffGeo == null) {
            return;
        }

        final List<LatLng> routePoints = new ArrayList<LatLng>();
        // Coordinates are integers in units of 1e-5 degree; if base is absent, accumulation starts
        // from 0 and no base point is added.
        double lat = 0;
        double lng = 0;

        if (diffGeo.base != null) {
            // Example: a base lat of 3990000 gives 39.9 degrees for the first point.
            lat = diffGeo.base.lat.floatValue();
            lng = diffGeo.base.lng.floatValue();
            routePoints.add(new LatLng(lat / 100000D, lng / 100000D));
        }

        // Deltas are skipped when either list is missing or their lengths differ, which leaves
        // only the base point.
        if (diffGeo.dlats != null && diffGeo.dlngs != null && diffGeo.dlats.size() == diffGeo.dlngs.size()) {
            for (int i = 0; i < diffGeo.dlats.size(); i++) {
                // Each delta is in hundredths of a coordinate unit and adds to a running total:
                // from 3990000, deltas 150 and then 50 give 3990001.5 and 3990002, that is
                // 39.900015 and 39.90002 degrees.
                lat += diffGeo.dlats.get(i).intValue() / 100D;
                lng += diffGeo.dlngs.get(i).intValue() / 100D;
                routePoints.add(new LatLng(lat / 100000D, lng / 100000D));
            }
        }

        final List<NavigationNodeDescriptor> wayPoints = new ArrayList<>();
        NavigationNodeDescriptor nodeDescriptor = new NavigationNodeDescriptor();
        // The destination index from the reply goes into b; a gets the route point at that index
        // only when the index falls inside the list, so -1 or an index past the end leaves a
        // unset.
        nodeDescriptor.b = pb.curDstRouteGeoIndex.intValue();
        if (nodeDescriptor.b >= 0 && nodeDescriptor.b < routePoints.size()) {
            nodeDescriptor.a = routePoints.get(nodeDescriptor.b);
        }
        // The list holds exactly this one descriptor, even when a was not set.
        wayPoints.add(nodeDescriptor);

        // Both lists are captured and returned directly, so callers see and can modify the same
        // instances.
        routeResult = new RouteGeometry() {
            @Override
            public List<NavigationNodeDescriptor> getWayPoints() {
                return wayPoints;
            }

            @Override
            public List<LatLng> getRoutePoints() {
                return routePoints;
            }
        };

    }
}
