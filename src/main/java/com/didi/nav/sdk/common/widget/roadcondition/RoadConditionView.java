/*
 * Keeps the road-condition bar's data as public fields and asks for a redraw when drawn data
 * changes. setRoutePoints, setTrafficEvents, setTrafficResult and refresh call invalidate(), while
 * the flag and owner setters and the bubble calls only store values. show and hide switch
 * visibility through GONE, so a hidden bar takes no layout space.
 */
package com.didi.nav.sdk.common.widget.roadcondition;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.List;

import navevent.TrafficEvent;

/**
 * The road-condition bar of the navigation view: the current route's points, its traffic and the
 * traffic events on it, shown while the bar is visible.
 */
public class RoadConditionView extends FrameLayout {

    public String routeId;
    public List<LatLng> routePoints;
    public List<TrafficEvent> trafficEvents;
    public NavigationTrafficResult trafficResult;
    /** Whether the road-condition setting allows the bar. */
    public boolean allowed = true;
    /** Whether the map is being operated by hand. */
    public boolean operation;
    /** Whether an event bubble is shown over the bar. */
    public boolean bubbleShown;
    /**
     * Stored only; this class never calls it.
     */
    public DiDiNavigationContract.NavigationCallback owner;

    public RoadConditionView(Context context) {
        super(context);
    }

    public void setRoutePoints(String routeId, List<LatLng> points) {
        this.routeId = routeId;
        this.routePoints = points;
        invalidate();
    }

    /** A non-empty event list shows its bubble; the reason is for the log. */
    public void setTrafficEvents(List<TrafficEvent> events, String reason) {
        this.trafficEvents = events;
        // The bubble follows the list: one or more events show it, while null or an empty list
        // hides it.
        bubbleShown = events != null && !events.isEmpty();
        invalidate();
    }

    public void setTrafficResult(NavigationTrafficResult result) {
        this.trafficResult = result;
        invalidate();
    }

    /**
     * Stored only; nothing in this class reads it to hide the bar or skip drawing.
     */
    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public void setOperation(boolean operation) {
        this.operation = operation;
    }

    public void setOwner(DiDiNavigationContract.NavigationCallback owner) {
        this.owner = owner;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Keeps trafficEvents, unlike dismissBubble, which also drops them.
     */
    public void hideBubble() {
        bubbleShown = false;
    }

    /** Closes the bubble and drops the events it showed. */
    public void dismissBubble() {
        bubbleShown = false;
        trafficEvents = null;
    }

    public void refresh() {
        invalidate();
    }
}
