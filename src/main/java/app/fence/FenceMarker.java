/*
 * Draws a labelled fence marker on a DidiMap in one of two looks, selected or unselected. A
 * Builder collects the context, map, position, visibility, label text and click listener, and
 * build() wraps it in a FenceMarker. Each show method inflates a layout, puts the text into it and
 * renders the view to a bitmap. It then records the selected flag on the builder and adds a marker
 * through createMarker.
 */
package app.fence;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.R;

import un.GeoUtils;

public class FenceMarker {
    /**
     * Shared by every marker this instance creates, since their click listeners read its selected
     * flag at click time; a later show call changes how earlier markers react to clicks.
     */
    public final FenceMarker.Builder builder;
    /**
     * Holds the most recently inflated view and its label, and each show call replaces them.
     */
    public View view;
    public TextView textView;

    public FenceMarker(FenceMarker.Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns null for a null bitmap without touching the map. Otherwise each call adds a new
     * marker at the builder's position and never reuses an earlier one.
     */
    public final Marker createMarker(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            MarkerOptions options = (new MarkerOptions(this.builder.position)).visible(this.builder.visible).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(78.0F).is3D(false);
            // center the icon on the fence position
            options.anchor(0.5F, 0.5F);
            Marker marker = this.builder.map.addMarker(options);
            // The flag is read when the marker is clicked, not when the listener is made. So a
            // marker drawn by showUnselectedMarker stops forwarding clicks once showSelectedMarker
            // runs afterwards.
            marker.setOnClickListener(new DidiMap.BubbleClickListener() {
                @Override
                public boolean onMarkerClick(Marker clickedMarker) {
                    // clicks are only forwarded while the marker is not selected
                    if (!FenceMarker.getBuilder(FenceMarker.this).selected) {
                        FenceMarker.getBuilder(FenceMarker.this).clickListener.onMarkerClick(clickedMarker);
                    }
                    return false;
                }
            });
            marker.hideInfoWindow();
            return marker;
        }
    }

    public Marker showSelectedMarker() {
        // Returns null when the builder, context or map is missing, because inflating needs the
        // context and adding needs the map; position and text are not checked here.
        if (this.builder != null && this.builder.context != null && this.builder.map != null) {
            this.view = LayoutInflater.from(this.builder.context).inflate(R.layout.xmap_fence_marker_selected_view, null);
            this.textView = (TextView) this.view.findViewById(R.id.xMapFenceContent);
            this.textView.setText(this.builder.text);
            Bitmap bitmap = GeoUtils.viewToBitmap(this.view);
            // Set before createMarker so that the new marker's listener already sees the selected
            // state, and clicks on it are not forwarded.
            this.builder.setSelected(true);
            return this.createMarker(bitmap);
        } else {
            return null;
        }
    }

    /**
     * Follows the same steps as showSelectedMarker but with the unselected layout; clearing the
     * flag lets clicks reach the builder's listener.
     */
    public Marker showUnselectedMarker() {
        if (this.builder != null && this.builder.context != null && this.builder.map != null) {
            this.view = LayoutInflater.from(this.builder.context).inflate(R.layout.xmap_fence_marker_unselect_view, null);
            this.textView = (TextView) this.view.findViewById(R.id.xMapFenceContent);
            this.textView.setText(this.builder.text);
            Bitmap bitmap = GeoUtils.viewToBitmap(this.view);
            this.builder.setSelected(false);
            return this.createMarker(bitmap);
        } else {
            return null;
        }
    }

    /**
     * Static accessor that the anonymous click listener uses to reach the builder.
     */
    public static FenceMarker.Builder getBuilder(FenceMarker marker) {
        return marker.builder;
    }

    /**
     * Mutable settings holder in which each setter except setSelected returns this for chaining;
     * build() wraps this same instance rather than a copy.
     */
    public static class Builder {
        public Context context;
        public DidiMap map;
        public LatLng position;
        public boolean visible;
        public String text;
        public boolean selected;
        public DidiMap.BubbleClickListener clickListener;

        public Builder() {
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public FenceMarker.Builder setClickListener(DidiMap.BubbleClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public FenceMarker.Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public FenceMarker.Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public FenceMarker.Builder setText(String text) {
            this.text = text;
            return this;
        }

        public FenceMarker.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public FenceMarker.Builder setMap(DidiMap map) {
            this.map = map;
            return this;
        }

        public FenceMarker build() {
            return new FenceMarker(this);
        }
    }
}
