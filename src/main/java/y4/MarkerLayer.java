/*
 * Contract for a layer that adds, shows or hides, updates and destroys map markers described by
 * MarkerOptions.
 */
package y4;

import com.didi.map.outer.model.BaseMarker;

import java.util.List;

public interface MarkerLayer {
    BaseMarker get();

    void destroy();

    void addMarkers(List<MarkerOptions> marks);

    void setMarkerVisible(MarkerOptions mark, boolean visible);

    void updateMarker(MarkerInfo mark, MarkerOptions options);
}
