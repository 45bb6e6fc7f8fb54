/*
 * Wraps one native map-matching handler from the SWIG bindings and feeds it a route and GPS fixes.
 * The handle is null until initHandler creates it and turns on MJO mode. A route is then supplied
 * through setRoutePoints or setRouteLatLngs. After that, match snaps a fix onto the route and
 * getOffsetRate queries a route position, and destroy frees the handler and clears handle. Every
 * native call passes handle, so this order of calls is required; name only tags log lines so
 * instances can be told apart.
 */
package app.guidance2;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.GeoUtils;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import app.navi2.GeoPoint2;
import app.navigation.AttachResult;

import java.util.ArrayList;

public class MjoEngine {
    public static final String TAG = "MJOEngineImpl";
    public static final byte MODE = 2;
    public final String name;
    /**
     * Opaque pointer to the native handler, null before initHandler and after destroy.
     */
    public SWIGTYPE_p_void handle;

    public MjoEngine(String name) {
        this.name = name;
    }

    /**
     * Copies each Mercator point into a native array in list order, longitude to lng and latitude
     * to lat, then passes the array with its size to the handler. An empty list sends a
     * zero-length route.
     */
    public void setRoutePoints(@NonNull ArrayList<DidiMapExt.Mercator> points) {
        StringBuilder sb = new StringBuilder();
        int routePointSize = points.size();
        RGGeoPoint_tArray rgGeoPointTArray = new RGGeoPoint_tArray(routePointSize);
        for (int i = 0; i < routePointSize; i++) {
            DidiMapExt.Mercator mer = points.get(i);
            RGGeoPoint_t geoPoint = new RGGeoPoint_t();
            geoPoint.setLng(mer.longitude);
            geoPoint.setLat(mer.latitude);
            rgGeoPointTArray.setitem(i, geoPoint);
            // The log truncates each coordinate to a whole number, so 12958000.7 becomes 12958000,
            // and separates points with semicolons.
            sb.append((long) mer.longitude).append(",").append((long) mer.latitude).append(";");
        }
        HWLog.log(TAG, name + ": routes " + sb.toString());
        swig_hawiinav_didi.RG_PG_SetRoute(handle, rgGeoPointTArray.cast(), routePointSize);

    }

    /**
     * Clearing handle after the native destroy means later calls pass null rather than the
     * released handle.
     */
    public void destroy(){
        swig_hawiinav_didi.RG_PG_DestroyVPHandler(handle);
        handle = null;
    }

    /**
     * Takes LatLng points, converts each through GeoUtils.toGeoPoint2 and fills the native array.
     * GeoPoint2.latitude goes to lng and longitude to lat, the same assignment match uses for its
     * input fix.
     */
    public void setRouteLatLngs(@NonNull ArrayList<LatLng> points) {
        int routePointSize = points.size();
        RGGeoPoint_tArray rgGeoPointTArray = new RGGeoPoint_tArray(routePointSize);
        for (int i = 0; i < routePointSize; i++) {
            LatLng latLng = points.get(i);
            GeoPoint2 geoPoint2 = GeoUtils.toGeoPoint2(latLng);
            RGGeoPoint_t geoPoint = new RGGeoPoint_t();
            geoPoint.setLng(geoPoint2.latitude);
            geoPoint.setLat(geoPoint2.longitude);
            rgGeoPointTArray.setitem(i, geoPoint);
        }
        swig_hawiinav_didi.RG_PG_SetRoute(handle, rgGeoPointTArray.cast(), routePointSize);
    }

    // Returns the offset rate for the given route position, or 0 when the match status is non-zero.
    public double  getOffsetRate(DidiMapExt.Mercator point, int coorIndex, double shapeOffset){
        double[] offsetRate = new double[1];
        RGMapRoutePoint_t rgMapRoutePoint_t = new RGMapRoutePoint_t();
        RGGeoPoint_t rgGeoPoint = new RGGeoPoint_t();
        rgGeoPoint.setLat(point.latitude);
        rgGeoPoint.setLng(point.longitude);
        rgMapRoutePoint_t.setGeoPoint(rgGeoPoint);
        rgMapRoutePoint_t.setShapeOffset(shapeOffset);
        rgMapRoutePoint_t.setCoorIdx(coorIndex);
        // offsetRate is a one-element array that serves as the output slot for the native call.
        int matchedStatus = swig_hawiinav_didi.RG_PG_GetOffsetRate(handle,rgMapRoutePoint_t,offsetRate);
        HWLog.log(TAG, name + ": after mjo match: location="+",shapeOffset="+shapeOffset
                + " matchedStatus = " + matchedStatus + "offsetRate[0]="+offsetRate[0]);
        if(matchedStatus != 0) offsetRate[0] = 0;
        return offsetRate[0];
    }

    public void initHandler() {
        // Creates the handler with argument 1. This call must come before every other method,
        // since the rest pass handle straight to native code.
        handle = swig_hawiinav_didi.RG_PG_CreateVPHandler(1);
        swig_hawiinav_didi.RG_PG_SetMJOMode(handle, true);


    }

    /**
     * Snaps the fix in `in` onto the current route and writes location, prePointIndex, direction
     * and shapeOffset into `out`.
     */
    public boolean match(AttachResult in, AttachResult out) {
        LatLng latLng = in.location;
        HWLog.log(TAG, name + ": mm gps output:"
                + latLng.longitude + ","
                + latLng.latitude + ","
                + in.direction + ","
                + in.locationAccuracy + ","
                + in.velocity + ","
                + in.timeStamp);

        GeoPoint2 geoPoint2 = GeoUtils.toGeoPoint2(latLng);

        RGGPSPoint_t input = new RGGPSPoint_t();
        RGMapRoutePoint_t mapPos = new RGMapRoutePoint_t();
        RGGeoPoint_t geoPoint = new RGGeoPoint_t();
        geoPoint.setLng(geoPoint2.latitude);
        geoPoint.setLat(geoPoint2.longitude);
        mapPos.setGeoPoint(geoPoint);
        // The input route position starts at coordinate index 0 and offset 0. Only the
        // coordinates, heading, accuracy, velocity and time come from the fix.
        mapPos.setCoorIdx(0);
        mapPos.setShapeOffset(0.0);
        input.setRouteMapPos(mapPos);
        input.setHeading(in.direction);
        input.setLocationAccuracy(in.locationAccuracy);
        input.setVelocity(in.velocity);
        // timeStamp is divided by 1000 and cast to int, so 5999 becomes 5.
        input.setTimestamp((int) (in.timeStamp / 1000L));

        // The fused-location and VDR fields are fixed constants and are not taken from the fix.
        input.setFlpBearing(0.0F);
        input.setFlpConfidence(1.0F);
        input.setFlpStatus(0);
        input.setSource(0);
        input.setGpsProvider(0);
        input.setVdrConf(1);

        RGGPSPoint_t output = new RGGPSPoint_t();
        int matchedStatus = swig_hawiinav_didi.RG_PG_Match(handle,input,output);
        // out is written whatever the status, so callers must check the return value before
        // relying on these fields.
        out.location = GeoUtils.toLatLng(output.getRouteMapPos().getGeoPoint().getLng(),
                output.getRouteMapPos().getGeoPoint().getLat());
        out.prePointIndex = output.getRouteMapPos().getCoorIdx();
        out.direction = output.getHeading();
        out.shapeOffset = output.getRouteMapPos().getShapeOffset();
        HWLog.log(TAG, name + ": after mjo match: location=" + out.location
                + ",coorIndex=" + out.prePointIndex
                + ",bearing=" + out.direction
                + ",status=" + matchedStatus
                +",shapeOffset="+ out.shapeOffset);

        // Returns true only when bit value 2 of the status is set and the output index is not -1.
        // Status 2 or 3 with index 5 gives true; status 1, or any status with index -1, gives
        // false.
        if((matchedStatus & 2) != 0 && output.getRouteMapPos().getCoorIdx() != -1){
            return true;
        }else {
            return false;
        }
    }
}
