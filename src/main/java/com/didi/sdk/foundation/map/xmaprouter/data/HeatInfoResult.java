/*
 * Public fields only, with no logic. The nested types give the shape of each list's items.
 */
package com.didi.sdk.foundation.map.xmaprouter.data;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.List;

/**
 * The heat-map reply: heat cells to paint, markers around the driver, recommended fences and
 * recommended pick-up points.
 */
public class HeatInfoResult extends BaseNetResponse {
    public List<HeatCell> heatCells;
    public List<MarkerPoints> markerPoints;
    public List<RecommendFence> recommendFences;
    public List<RecommendPoint> recommendPoints;

    /**
     * Point with latitude and longitude fields, used for fence centres and recommended points.
     * Heat cells use HeatLatLng, with lat and lng, instead.
     */
    public static class GeoPoint {
        public double latitude;
        public double longitude;
    }

    public static class HeatLatLng {
        public double lat;
        public double lng;
    }

    /** One heat cell: its outline, fill colour (e.g. "#FF6435") and transparency (0..1). */
    public static class HeatCell {
        /**
         * The cell's outline as a list of points.
         */
        public List<HeatLatLng> vertex;
        public String color;
        public double transparency;
    }

    /** A marker shown around the driver. */
    public static class MarkerPoints {
        public String aroundId;
        public String labelType;
        public double markerLat;
        public double markerLng;
        public String iconNormalUrl;
        public String iconSelectedUrl;
    }

    /** A recommended fence: its outline, centre and description. */
    public static class RecommendFence {
        public String fenceID;
        public String taskUuid;
        public String description;
        public GeoPoint centerPoint;
        /**
         * The outline uses map LatLng objects, unlike the centre, which is a GeoPoint.
         */
        public List<com.didi.map.outer.model.LatLng> fenceVertexList;
    }

    /** A recommended point to go to. */
    public static class RecommendPoint {
        public String name;
        public String dispatchId;
        public GeoPoint geoPoint;
    }
}
