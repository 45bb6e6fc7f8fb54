/*
 * Builder gathers the settings, build wraps the builder itself in a ViewMarker, and addToMap turns
 * the view into a bitmap and adds a flat marker with it. Fields are read from the builder when
 * addToMap runs, so builder changes made after build still apply, and each addToMap call adds
 * another marker.
 */
package map.commonmarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.BaseMarkerOptions;

import un.GeoUtils;

/**
 * A marker whose icon is a view drawn into a bitmap.
 */
public class ViewMarker {

    public interface OnMarkerClickListener {
        void onMarkerClick(BaseMarker marker);
    }

    /**
     * Shared, not copied: the ViewMarker and the builder see the same fields.
     */
    public final Builder builder;

    public ViewMarker(Builder builder) {
        this.builder = builder;
    }

    /**
     * Adds the marker to the map; null when there is no map or view, or the view cannot be drawn.
     */
    public BaseMarker addToMap() {
        // Checked before the view is drawn, so no bitmap is made without a map.
        if (builder.map == null || builder.view == null) {
            return null;
        }
        Bitmap bitmap = GeoUtils.viewToBitmap(builder.view);
        if (bitmap == null) {
            return null;
        }
        // Position is passed as set; zIndex is 0 and both anchors are 0.5 unless the builder
        // changed them.
        BaseMarkerOptions options = new BaseMarkerOptions(builder.position)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .zIndex(builder.zIndex)
                .is3D(false)
                .anchor(builder.anchorX, builder.anchorY);
        BaseMarker marker = builder.map.addMarker(options);
        // The click listener is looked up on each click, so one set on the builder later is still
        // used; the handler always returns false.
        marker.setOnClickListener(new DidiMap.OnBaseMarkerClickListener() {
            @Override
            public boolean onMarkerClick(BaseMarker clicked) {
                if (builder.clickListener != null) {
                    builder.clickListener.onMarkerClick(clicked);
                }
                return false;
            }
        });
        marker.hideInfoWindow();
        return marker;
    }

    public static class Builder {
        public Context context;
        public DidiMap map;
        public LatLng position;
        public int zIndex;
        public float anchorX = 0.5f;
        public float anchorY = 0.5f;
        public View view;
        public OnMarkerClickListener clickListener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder map(DidiMap map) {
            this.map = map;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder zIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public Builder anchor(float anchorX, float anchorY) {
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder clickListener(OnMarkerClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Copies nothing; the new ViewMarker keeps this builder, so reusing one builder for two
         * markers links their settings.
         */
        public ViewMarker build() {
            return new ViewMarker(this);
        }
    }
}
