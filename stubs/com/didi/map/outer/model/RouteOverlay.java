// Stand-in for the map renderer's route layer: the route's shape (points, shape point indexes and offsets) kept as state; nothing is drawn.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    private final long routeId;
    private final Shape shape;
    /** The shape drawn last: its points and the offsets of its start and end. */
    public List<LatLng> drawnPoints = new ArrayList<>();
    public int drawnStartOffset;
    public int drawnEndOffset;
    /** How many times the layer was redrawn. */
    public int refreshCount;

    public RouteOverlay(long routeId, List<LatLng> points) {
        this.routeId = routeId;
        this.shape = new Shape(points);
    }

    public long getRouteId() {
        return routeId;
    }

    public Shape getShape() {
        return shape;
    }

    public void updateShape(List<LatLng> points, int startOffset, int endOffset) {
        this.drawnPoints = points;
        this.drawnStartOffset = startOffset;
        this.drawnEndOffset = endOffset;
    }

    public void refresh() {
        refreshCount++;
    }

    /** The route's shape points with the engine's shape point indexes and their offsets. */
    public static class Shape {
        private final List<LatLng> points;
        private List<Integer> indexes;
        private List<Integer> offsets;

        public Shape(List<LatLng> points) {
            this.points = points;
        }

        public void updateIndexes(List<Integer> offsets, List<Integer> indexes) {
            this.offsets = offsets;
            this.indexes = indexes;
        }

        public List<LatLng> getShapeLatLng() {
            return points;
        }

        /** The offsets of the first and last shape point, or null before any indexes came. */
        public int[] getShapeOffsets() {
            if (offsets == null || offsets.isEmpty()) {
                return null;
            }
            return new int[] {offsets.get(0), offsets.get(offsets.size() - 1)};
        }
    }
}
