package y4;

import com.didi.map.outer.model.hundredfortysixlvkufm_2;

import java.util.List;

public interface MarkerLayer {
    /**
     * Returns the layer's map object; what it holds is defined by the map model class.
     */
    hundredfortysixlvkufm_2 get();

    void destroy();

    void addMarkers(List<MarkerOptions> marks);

    void setMarkerVisible(MarkerOptions mark, boolean visible);

    void updateMarker(MarkerInfo mark, MarkerOptions options);
}
