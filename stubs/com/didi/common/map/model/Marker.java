// Stand-in for the vendor-neutral map layer's marker: click and animation listeners kept as state; an animation ends after its duration.
package com.didi.common.map.model;

import com.didi.common.map.Map;

public class Marker extends BaseMarker {
    private Map.OnMarkerClickListener onClickListener;
    private anim.AnimationListener animationListener;

    public Marker(Map map, BaseMarkerOptions options) {
        super(map, options);
        if (options instanceof MarkerOptions) {
            visible = ((MarkerOptions) options).visible;
        }
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void setOnClickListener(Map.OnMarkerClickListener listener) {
        this.onClickListener = listener;
    }

    public void setAnimationListener(anim.AnimationListener listener) {
        this.animationListener = listener;
    }

    /** Nothing is drawn: the animation starts now and ends after its duration, on the main thread. */
    public void startAnimation(com.didi.common.map.model.animation.Animation animation) {
        final anim.AnimationListener listener = animationListener;
        if (listener == null) {
            return;
        }
        listener.onAnimationStart();
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(listener::onAnimationEnd, animation.getDuration());
    }
}
