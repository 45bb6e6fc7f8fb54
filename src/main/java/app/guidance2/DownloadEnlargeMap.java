/*
 * Builds an enlarged intersection map from the native download struct, reusing EnlargeMap's two
 * URL fields so callers can handle both sources alike.
 */
package app.guidance2;

import com.didi.hawiinav.swig.RGBIDownloadEnlargeMap_t;

/**
 * 大图下载
 */
public class DownloadEnlargeMap extends EnlargeMap {
    public static DownloadEnlargeMap fromDownloadMap(RGBIDownloadEnlargeMap_t in) {
        DownloadEnlargeMap map = new DownloadEnlargeMap();
        map.backPicUrl = RouteGuidanceJniWrapper.readIntArrayString(in.getBkPicUrl(), 512);
        map.arrowPicUrl = RouteGuidanceJniWrapper.readIntArrayString(in.getArrowPicUrl(), 512);
        return map;
    }
}
