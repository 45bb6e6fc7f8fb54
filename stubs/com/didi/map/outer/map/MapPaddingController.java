// Stand-in for the map SDK's padding controller: keeps the offset of the map logo and scale bar as state.
package com.didi.map.outer.map;

public class MapPaddingController {
    private int logoScaleOffset;

    public void setLogoScaleOffset(int offset) {
        this.logoScaleOffset = offset;
    }

    public int getLogoScaleOffset() {
        return logoScaleOffset;
    }
}
