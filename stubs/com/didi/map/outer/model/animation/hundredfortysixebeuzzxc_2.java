// Stand-in for the map SDK's marker animation under its short name, with its start/end listener.
package com.didi.map.outer.model.animation;

public abstract class hundredfortysixebeuzzxc_2 extends Animation {
    public interface hundredfortysixvfqscxo_2 {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
