/*
 * Element contract that OverlayProxy forwards to, covering placement, appearance, ordering,
 * tagging, touch handling, measuring and removal.
 */
package y;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;

import java.util.List;

public interface MarkerImpl
{
    List<LatLng> getPoints();

    Rect getBounds();

    void remove();

    void setIcons(List<MarkerIcon> icons);

    int getPriority();

    void setPriority(int priority);

    boolean isClickable();

    void setVisible(boolean visible);

    boolean isVisible();

    void setPosition(LatLng position);

    float getAlpha();

    void setAlpha(float alpha);

    void setType(int type);

    int getType();

    Object getTag();

    /**
     * OverlayProxy.setOptions calls this with the whole new PolylineOptions, so an implementation
     * can re-apply every setting at once rather than field by field.
     */
    void update(PolylineOptions options);

    void setOnTouchListener(OverlayProxy.TouchListener listener);

    void setZIndex(int index);

    int getZIndex();

    int measureWidth(Context context);

    int measureHeight(Context context);

    String getId();

    LatLng getPosition();
}
