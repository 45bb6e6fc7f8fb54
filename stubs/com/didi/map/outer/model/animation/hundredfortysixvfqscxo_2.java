// Stand-in for the map SDK's fade animation under its short name.
package com.didi.map.outer.model.animation;

public class hundredfortysixvfqscxo_2 extends AlphaAnimation {
    public hundredfortysixvfqscxo_2(float fromAlpha, float toAlpha) {
        super(fromAlpha, toAlpha);
    }
}
