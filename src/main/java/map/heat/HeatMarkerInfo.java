/*
 * Groups the views and data for one heat map marker. Three nested classes hold the location,
 * marker and popup data as public mutable fields, and the outer class pairs them with three View
 * references. No type here has any logic.
 */
package map.heat;

import android.view.View;

import com.didi.map.outer.model.LatLng;

/**
 * Every reference field starts null until a caller assigns it, and numeric fields start at zero.
 */
public class HeatMarkerInfo {

    public static class LocationInfo{
        public String name;
        public String address;
        public LatLng location;
        public int type;
        public String title;
        public int index;
    }

    public static class MarkerInfo{
        public String subtitle;
        public String title;
        public String tag;
        public String iconUrl;
        /**
         * Uses the map library's LatLng type for coordinates.
         */
        public LatLng position;
        public int priority;
        public int count;
    }

    public static class PopupInfo{
        public int width;
        public int height;
        public String link;
        public String text;
        public String color;
        public String label;
    }

    public View markerView;

    public View popupView;

    public View infoView;

    public MarkerInfo markerInfo;
    public PopupInfo popupInfo;

    public LocationInfo locationInfo;
}
