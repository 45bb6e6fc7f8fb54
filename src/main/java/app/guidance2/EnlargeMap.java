/*
 * Holds the background and arrow image URLs of an enlarged intersection map, read from a native
 * struct.
 */
package app.guidance2;

import com.didi.hawiinav.swig.RGDIEnlargeMap_t;

/**
 * 路口大图
 */
public class EnlargeMap {
    public String backPicUrl;   //背景图
    public String arrowPicUrl;  //前景图

    public static EnlargeMap fromMap(RGDIEnlargeMap_t enlargeMap) {
        EnlargeMap map = new EnlargeMap();
        // Each URL is read from a native int array by readIntArrayString, with a limit of 512
        // elements.
        map.backPicUrl = RouteGuidanceJniWrapper.readIntArrayString(enlargeMap.getBkPicUrl(), 512);
        map.arrowPicUrl = RouteGuidanceJniWrapper.readIntArrayString(enlargeMap.getArrowPicUrl(), 512);
        return map;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("arrowPicUrl:" + arrowPicUrl)
                .append(",backPicUrl:" + backPicUrl);
        return stringBuffer.toString();
    }
}
