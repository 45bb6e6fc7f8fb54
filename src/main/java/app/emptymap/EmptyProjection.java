/*
 * A projection that maps every coordinate to one fixed answer: each geographic point becomes
 * screen (0, 0), each screen point becomes latitude/longitude (0, 0), and the visible region
 * collapses to that one point.
 */
package app.emptymap;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import delegate.ProjectionDelegate;

public class EmptyProjection implements ProjectionDelegate {
    public EmptyProjection(String adapterType) {

    }

    public EmptyProjection(String adapterType, Context context) {

    }

    @Override
    public PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException {
        // A new PointF is built on every call, so callers may change it without affecting later
        // results.
        return new PointF(0.0F, 0.0F);
    }

    @Override
    public LatLng fromScreenLocation(PointF pointF) throws MapNotExistApiException {
        return new LatLng(0.0, 0.0);
    }
    @Override
    public VisibleRegion getVisibleRegion() throws MapNotExistApiException {
        // All four corners are the same point, so the region has zero width and height.
        return new VisibleRegion(new LatLng(0.0, 0.0), new LatLng(0.0, 0.0), new LatLng(0.0, 0.0),
                new LatLng(0.0, 0.0));
    }
    @Override
    public double metersPerPixel(double latitude) throws MapNotExistApiException {
        // With 0 here, a caller dividing a distance by this value gets infinity, or NaN for a zero
        // distance, in double arithmetic.
        return 0;
    }
}
