/*
 * Adds markers to a DidiMap from rendered views or bitmaps, using settings from a Builder that the
 * factory keeps by reference rather than copying. The view methods render the view to a bitmap,
 * set the builder's suppressClick flag, then hand off to addBitmapMarker. addBitmapMarker builds
 * centered, non-3D marker options and attaches a click wrapper. The wrapper reads the builder's
 * listener only when a click happens.
 */
package marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.BaseMarkerOptions;

import un.GeoUtils;

public class MarkerFactory {

    public final Builder builder;

    public MarkerFactory(Builder builder) {
        this.builder = builder;
    }

    /**
     * Fields start at Java defaults, so visible is false and zIndex is 0 until set. A marker stays
     * hidden unless visible2(true) is called, and suppressClick has no setter here.
     */
    public static class Builder {
        public Context context;
        public DidiMap map;
        public LatLng position;
        public DidiMap.OnBaseMarkerClickListener clickListener;
        public boolean suppressClick;
        public boolean visible;
        public int zIndex;

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder clickListener(DidiMap.OnBaseMarkerClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder map(DidiMap map) {
            this.map = map;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder visible2(boolean isVisible) {
            this.visible = isVisible;
            return this;
        }

        public Builder zIndex(int zindex) {
            this.zIndex = zindex;
            return this;
        }

        public MarkerFactory build() {
            return new MarkerFactory(this);
        }
    }

    public BaseMarker addViewMarker(View view) {
        // Returns null and adds nothing when the builder, its map or the view is missing.
        if (builder == null
                || builder.map == null
                || view == null) {
            return null;
        }

        Bitmap bitmap = GeoUtils.viewToBitmap(view);

        // The flag lives on the shared builder and is read when the marker is added, so it does
        // not change markers added earlier.
        builder.suppressClick = true;

        return addBitmapMarker(bitmap);
    }

    /**
     * Works like addViewMarker, except that clicks on the new marker reach the builder's listener.
     */
    public BaseMarker addViewMarkerAlt(View view) {
        if (builder == null
                || builder.map == null
                || view == null) {
            return null;
        }

        Bitmap bitmap = GeoUtils.viewToBitmap(view);

        builder.suppressClick = false;

        return addBitmapMarker(bitmap);
    }

    public final BaseMarker addBitmapMarker(Bitmap bitmap) {
        if (builder == null
                || builder.map == null) {
            return null;
        }
        final BaseMarkerOptions markerOptions = new BaseMarkerOptions(builder.position)
                .visible(builder.visible)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(bitmap))
                .zIndex(builder.zIndex)
                .is3D(false);
        // Puts the bitmap's midpoint on the position; for example, a 40x20 bitmap extends 20 px to
        // each side and 10 px above and below.
        markerOptions.anchor(0.5f, 0.5f);

        BaseMarker addedMarker = builder.map.addMarker(markerOptions);
        final boolean suppress = builder.suppressClick;
        // Each marker wraps the builder's listener and keeps the suppressClick value it was added
        // with.
        addedMarker.setOnClickListener(new DidiMap.OnBaseMarkerClickListener() {
            @Override
            public boolean onMarkerClick(BaseMarker marker) {
                // clickListener is looked up on each click, so setting a new listener on the
                // builder also changes what earlier markers call.
                if (!suppress && builder.clickListener != null) {
                    builder.clickListener.onMarkerClick(marker);
                }
                // Returns false whether or not the listener ran, and ignores the listener's own
                // return value.
                return false;
            }
        });
        addedMarker.hideInfoWindow();
        return addedMarker;
    }
}
