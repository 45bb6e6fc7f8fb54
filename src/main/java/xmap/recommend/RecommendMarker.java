/*
 * Builds one recommendation marker on a DidiMap from a label view rendered to a bitmap. Builder
 * collects the settings and build() only wraps it, so nothing touches the map until createMarker()
 * runs. createMarker inflates the layout, sets the wrapped name, converts the view to a bitmap,
 * adds the marker with a left-side anchor and attaches a click handler that forwards the name and
 * dispatch id. It returns null, adding nothing, when the context, map or bitmap is missing.
 */
package xmap.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.R;

import app.nav.common.NavUtils;

import un.GeoUtils;

public class RecommendMarker {
    /**
     * Kept by reference: the click handler reads clickListener, name and dispatchId from it at
     * click time, so later changes to this builder reach markers already created.
     */
    public final Builder builder;

    public static class Builder {
        public Context context;
        public String name;
        public LatLng position;
        public int priority;
        public boolean visible;
        public OnRecommendClickListener clickListener;
        public String dispatchId;
        public DidiMap map;

        public Builder setDispatchId(String dispatchId) {
            this.dispatchId = dispatchId;
            return this;
        }

        public RecommendMarker build() {
            return new RecommendMarker(this);
        }

        public Builder setMap(DidiMap map) {
            this.map = map;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setClickListener(OnRecommendClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }
    }

    public RecommendMarker(Builder builder) {
        this.builder = builder;
    }

    public Marker createMarker() {
        // Position and name are not checked here; only a missing builder, context or map stops
        // creation.
        if (builder == null || builder.context == null || builder.map == null) {
            return null;
        }

        /**
         * 获取 marker bitmap
         */
        final View recommendView = LayoutInflater.from(builder.context).inflate(R.layout.xmap_marker_right_layout, null);
        TextView recommendText = (TextView) recommendView.findViewById(R.id.mapRecommendText);
        recommendText.setGravity(Gravity.LEFT);
        recommendText.setText(GeoUtils.wrapText(builder.name));
        final Bitmap newBitmap = GeoUtils.viewToBitmap(recommendView);
        // If the view cannot be rendered, no marker is added and callers get null.
        if (newBitmap == null) {
            return null;
        }
        int width = newBitmap.getWidth();
        //配置marker参数
        MarkerOptions markerOptions = new MarkerOptions(builder.position)
                .visible(builder.visible)
                .icon(BitmapDescriptorFactory.fromBitmap(newBitmap))
                .zIndex(75)
                .is3D(false);
        // The horizontal anchor is borderSize divided by the bitmap width, so the marker point
        // sits borderSize pixels from the icon's left edge and halfway down; e.g. if dpToPx
        // returns 25 and the bitmap is 200 px wide, the anchor is (0.125, 0.5).
        float borderSize = NavUtils.dpToPx(builder.context, 12.5f);
        markerOptions.anchor(borderSize / (float) width, 0.5f);

        Marker marker = builder.map.addMarker(markerOptions);
        //设置点击事件
        marker.setOnClickListener(new DidiMap.BubbleClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The listener is optional; without it a click does nothing beyond returning
                // false.
                if (builder.clickListener != null) {
                    builder.clickListener.onRecommendClick(marker, builder.name, builder.dispatchId);
                }
                return false;
            }
        });
        marker.hideInfoWindow();
        return marker;
    }


    /**
     * 选中推荐点回调
     */
    public interface OnRecommendClickListener {
        /**
         * Receives the clicked marker plus the name and dispatch id taken from the builder that
         * created it.
         */
        void onRecommendClick(Marker marker, String name, String dispatchId);
    }

    /**
     * 点击推荐区域回调
     */
    public interface SelectListener {
        /**
         * Called by RecommendMarkerManager with the clicked marker's position rather than the
         * original geo point.
         */
        void onSelect(LatLng latLng, String dispatchId);

    }
}
