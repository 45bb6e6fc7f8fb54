/*
 * Mutable route extras. The list field is final, so it always refers to the same list, filled in
 * the order addIntersection is called.
 */
package app.guidance;

import app.guidance2.Intersection;

import java.util.ArrayList;
import java.util.List;

/**
 * Extra route settings: the index of the detail point and the route's intersections.
 */
public class RouteConfig {
    public int detail;
    public final List<Intersection> intersections = new ArrayList<>();

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void addIntersection(Intersection intersection) {
        // Duplicates and null are added as given.
        intersections.add(intersection);
    }
}
