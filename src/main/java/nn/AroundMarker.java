/*
 * Places a custom-icon marker on a DidiMap. Callers fill an Options builder with context, map,
 * position, icon, anchor, z-index and click listener, then call build and then addMarker.
 * addMarker inflates a layout, swaps in the icon, renders the view to a bitmap and adds a marker
 * drawn with it. Clicks are forwarded to the listener held in Options.
 */
package nn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.BaseMarkerOptions;
import com.didi.sdk.foundation.map.R;

import un.GeoUtils;

public class AroundMarker {
    /**
     * This is the same instance the builder filled, not a copy, so setter calls made on those
     * Options after build still change what addMarker and click handling use.
     */
    public final Options options;

    public AroundMarker(Options options) {
        this.options = options;
    }

    public static Options getOptions(AroundMarker self) {
        return self.options;
    }

    /**
     * Returns null without touching the map when options, context or map is missing, or when the
     * view cannot be turned into a bitmap.
     */
    public BaseMarker addMarker() {
        if (options == null || options.context == null || options.map == null) {
            return null;
        }

        // Render the marker layout into a bitmap used as the marker icon
        View view = LayoutInflater.from(options.context).inflate(R.layout.xmap_around_marker, null);
        ImageView markerImage = view.findViewById(R.id.xMapAroundMarker);
        // Without an icon, the image view keeps the content its layout defines.
        if (options.icon != null) {
            markerImage.setImageDrawable(options.icon);
        }

        Bitmap resultBitmap = GeoUtils.viewToBitmap(view);
        if (resultBitmap == null) {
            return null;
        }

        BaseMarkerOptions iconOption = new BaseMarkerOptions(options.position)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromBitmap(resultBitmap))
                .zIndex(options.zIndex)
                .is3D(false)
                .anchor(options.anchorU, options.anchorV);

        BaseMarker tempMarker = options.map.addMarker(iconOption);
        // The listener is looked up on every click, so one set on Options after the marker was
        // added is still called.
        tempMarker.setOnClickListener(new DidiMap.OnBaseMarkerClickListener() {
            @Override
            public boolean onMarkerClick(BaseMarker marker) {
                if (getOptions(AroundMarker.this).listener != null) {
                    getOptions(AroundMarker.this).listener.onClick(marker);
                }
                return false;
            }
        });

        tempMarker.hideInfoWindow();
        return tempMarker;
    }

    public interface ClickListener {
        void onClick(BaseMarker marker);
    }

    /**
     * Fields left unset keep Java defaults: null references, an anchor of 0,0 and a z-index of 0.
     */
    public static class Options {
        public Drawable icon;
        public LatLng position;
        public DidiMap map;
        public ClickListener listener;
        public Context context;
        public float anchorU;
        public float anchorV;
        public int zIndex;

        public AroundMarker build() {
            return new AroundMarker(this);
        }

        public Options setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Options setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Options setMap(DidiMap map) {
            this.map = map;
            return this;
        }

        public Options setListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Options setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Both anchor coordinates are stored together and passed unchanged to the marker options'
         * anchor call.
         */
        public Options setAnchor(float u, float v) {
            this.anchorU = u;
            this.anchorV = v;
            return this;
        }

        public Options setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }
    }
}
