/*
 * Adapts the map's route-binding interface to an MjoEngine. setRoute passes the route's Mercator
 * points to the engine, and bindPos packs a raw fix into an AttachResult, matches it, and converts
 * the matched output back into a BindPos with an offset rate. The engine is created and its
 * handler started in the constructor, and destroyed when this object is finalized.
 */
package app.navigation2;

import com.didi.hawiinav.common.utils.GeoUtils;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.DidiMapExt.BindPos;
import com.didi.map.outer.map.DidiMapExt.Mercator;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

import app.navigation.AttachResult;
import app.navi2.GeoPoint2;
import app.guidance2.MjoEngine;

/**
 * {@link DidiMapExt.RouteBindEngine} implementation that binds locations to the route through {@link MjoEngine}.
 */
public class RouteBinder implements DidiMapExt.RouteBindEngine {

    public final MjoEngine engine;

    public RouteBinder() {
        engine = new MjoEngine("VecBind");
        engine.initHandler();
    }

    @Override
    public void setRoute(ArrayList<Mercator> points) {
        engine.setRoutePoints(points);
    }

    @Override
    public BindPos bindPos(LatLng latLngRaw, float direction, float accuracy, float speed, long time) {
        // A fresh input and output are built on each call, so this class carries no per-fix state
        // between calls.
        AttachResult src = new AttachResult();

        src.location = new LatLng(latLngRaw.latitude, latLngRaw.longitude);
        src.direction = direction;
        src.locationAccuracy = accuracy;
        src.velocity = speed;
        src.timeStamp = time;

        AttachResult dst = new AttachResult();
        boolean ret = engine.match(src, dst);

        GeoPoint2 rawGeo = GeoUtils.toGeoPoint2(dst.location);
        BindPos result = new BindPos();
        // A failed match reports index -1, while the offset, position, bindOk and heading are
        // still copied from dst.
        result.index = ret ? dst.prePointIndex : -1;
        result.shapeOffset = dst.shapeOffset;
        result.pos = new Mercator();
        result.pos.latitude = rawGeo.longitude;
        result.pos.longitude = rawGeo.latitude;
        result.bindOk = dst.isValidAttach;
        result.heading = dst.direction;

        // Uses the converted position, index and offset set just above, so it has to come after
        // them.
        result.offsetRate = engine.getOffsetRate(result.pos, result.index, result.shapeOffset);

        return result;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // The engine is released only when the garbage collector finalizes this binder.
        engine.destroy();
    }
}
