/*
 * Implements the layout-marker listener callback as an empty method, keeping the map host and POI
 * marker given at construction as public fields for callers to read.
 */
package poimarker;

import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;

import maphost.MapHost;

import app.layout.LayoutMarker;

public class PoiMarkerListener implements LayoutMarker.MarkerListener {

    public final MapHost container;

    public HpCommonPoiMarker poiMarker;

    public PoiMarkerListener(MapHost container, HpCommonPoiMarker poiMarker) {
        this.container = container;

        this.poiMarker = poiMarker;
    }

    @Override
    public void onMarkerChanged(LayoutMarker marker) {
    }
}
