/*
 * Pairs a MarkerImpl delegate with the PolylineOptions describing it and exposes both as AppInfo.
 * Most setters write the value to both the options and the delegate so the two stay in step;
 * setIcons and setOnTouchListener reach only the delegate. Getters read one side: visibility,
 * clickability and z-index come from the options, and most others come from the delegate. Every
 * call checks its side for null and falls back to null, 0, false or defaultType.
 */
package y;

import android.content.Context;
import android.graphics.Rect;

import com.didi.common.map.model.LatLng;

import java.util.List;

import mapelement.AppInfo;
import mapelement.OverlayOptions;

public class OverlayProxy implements AppInfo {
    /**
     * setOnTouchListener passes this unchanged to the delegate; the proxy itself never invokes it.
     */
    public interface TouchListener {
        boolean onTap(float x, float y);

        boolean onLongPress();

    }

    /**
     * Null until setOptions receives a PolylineOptions, because the constructor sets only the
     * delegate; option-backed getters return 0 or false until then.
     */
    public PolylineOptions options;

    /**
     * This is getType's fallback when there is no delegate: 256, where the other numeric getters
     * fall back to 0.
     */
    public final int defaultType = PolylineOptions.DEFAULT_PRIORITY;

    public MarkerImpl delegate;

    @Override
    public String getId() {
        if (delegate != null) {
            return delegate.getId();
        }

        return null;
    }

    @Override
    public int getZIndex() {
        if (options != null) {
            return options.getZIndex();
        }
        return 0;
    }

    public OverlayProxy(MarkerImpl delegate) {
        this.delegate = delegate;
    }

    public LatLng getPosition() {
        if (delegate != null) {
            return delegate.getPosition();
        }
        return null;
    }

    @Override
    public List<LatLng> getPoints() {
        // Returns null whatever the delegate or options hold; the delegate's getPoints is not
        // consulted.
        return null;
    }

    public Rect getBounds() {
        if (delegate != null) {
            return delegate.getBounds();
        }
        return null;
    }

    public void remove() {
        if (delegate != null) {
            delegate.remove();
        }
    }

    public void setIcons(List<MarkerIcon> icons) {
        if (delegate != null) {
            delegate.setIcons(icons);
        }
    }

    public int getPriority() {
        if (delegate != null) {
            return delegate.getPriority();
        }
        return 0;
    }

    public void setPriority(int priority) {
        if (options != null) {
            options.setPriority(priority);
        }
        if (delegate != null) {
            delegate.setPriority(priority);
        }
    }

    @Override
    public boolean isClickable() {
        if (options != null) {
            return options.isClickable();
        }
        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        if (delegate != null) {
            delegate.setVisible(visible);
        }
        if (options != null) {
            options.setVisible(visible);
        }
    }

    @Override
    public boolean isVisible() {
        // Reads the options, not the delegate, so this reports false before setOptions even after
        // setVisible(true), since setVisible then reaches only the delegate.
        if (options != null) {
            return options.isVisible();
        }
        return false;
    }

    public void setPosition(LatLng position) {
        if (options != null) {
            options.setPosition(position);
        }
        if (delegate != null) {
            delegate.setPosition(position);
        }
    }

    public float getAlpha() {
        if (delegate != null) {
            return delegate.getAlpha();
        }
        return 0;
    }

    public void setAlpha(float alpha) {
        if (options != null) {
            options.setAlpha(alpha);
        }
        if (delegate != null) {
            delegate.setAlpha(alpha);
        }
    }

    public void setType(int type) {
        if (options != null) {
            options.setType(type);
        }
        if (delegate != null) {
            delegate.setType(type);
        }
    }

    @Override
    public PolylineOptions getOptions() {
        return options;
    }

    public int getType() {
        if (delegate != null) {
            return delegate.getType();
        }
        return defaultType;
    }

    @Override
    public Object getTag() {
        if (delegate != null) {
            return delegate.getTag();
        }
        return null;
    }

    @Override
    public void setOptions(OverlayOptions options) {
        // A null value or any other OverlayOptions subtype is ignored, leaving the current options
        // and the delegate untouched.
        if (!(options instanceof PolylineOptions)) {
            return;
        }
        // The caller's object is kept by reference, so later edits to it show up in the
        // option-backed getters; the delegate gets the new options through update.
        this.options = (PolylineOptions) options;
        if (delegate != null) {
            delegate.update((PolylineOptions) options);
        }
    }

    public void setOnTouchListener(TouchListener listener) {
        if (delegate != null) {
            delegate.setOnTouchListener(listener);
        }
    }

    @Override
    public void setZIndex(int index) {
        if (delegate != null) {
            delegate.setZIndex(index);
        }
        if (options != null) {
            options.setZIndex(index);
        }
    }

    public int measureWidth(Context context) {
        if (delegate != null) {
            return delegate.measureWidth(context);
        }
        return 0;
    }

    public int measureHeight(Context context) {
        if (delegate != null) {
            return delegate.measureHeight(context);
        }
        return 0;
    }
}
