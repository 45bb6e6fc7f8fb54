// Stand-in for the navigation engine's native enlarged-picture download item struct as plain data: the picture URLs as UTF-16 units.
package com.didi.hawiinav.swig;

public class RGBIDownloadEnlargeMap_t {
    private int[] bkPicUrl = new int[0];
    private int[] arrowPicUrl = new int[0];

    public int[] getBkPicUrl() {
        return bkPicUrl;
    }

    public int[] getArrowPicUrl() {
        return arrowPicUrl;
    }
}
