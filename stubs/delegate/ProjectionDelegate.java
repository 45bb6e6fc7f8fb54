// Stand-in for the vendor-neutral map layer's delegate of the projection: what a map vendor adapter implements.
package delegate;

import android.graphics.PointF;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface ProjectionDelegate {
    PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException;

    LatLng fromScreenLocation(PointF pointF) throws MapNotExistApiException;

    VisibleRegion getVisibleRegion() throws MapNotExistApiException;

    double metersPerPixel(double latitude) throws MapNotExistApiException;
}
