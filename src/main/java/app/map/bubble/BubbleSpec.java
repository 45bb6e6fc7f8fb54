/*
 * Contract for a bubble's size in a given Context, its anchor point, and its bearing and scale
 * read from a MapView.
 */
package app.map.bubble;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.didi.map.outer.map.MapView;

/**
 * 气泡规范
 */
public interface BubbleSpec {

    float getWidth(Context context);

    float getHeight(Context context);

    PointF getAnchor();

    double getBearing(@NonNull MapView mapView);

    double getScale(@NonNull MapView mapView);

}
