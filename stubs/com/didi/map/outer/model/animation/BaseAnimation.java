// Stand-in for the map SDK's marker animation (the base that the fade, move, rotate, scale and set animations extend), with its start/end listener.
package com.didi.map.outer.model.animation;

public abstract class BaseAnimation extends Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
