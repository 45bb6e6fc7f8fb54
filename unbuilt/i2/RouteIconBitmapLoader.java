/*
 * Loads and scales reason icons for bubble overlays, keeping bitmaps in the base class cache keyed
 * by asset path. The constructor preloads the left-turn icon to set the standard width and height,
 * and the avoid-close icon to set its own size. loadBitmap then picks the file from the overlay's
 * ReasonIconPaths and scales it to one of those two sizes.
 */
package i2;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.common.MapAssets;

public class RouteIconBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "UnreasonRouteIconBitmapLoader";
    public int iconWidth = 60;
    public int iconHeight = 60;
    public int avoidIconWidth = 48;
    public int avoidIconHeight = 48;

    public RouteIconBitmapLoader(Context context) {
        super(context);
        String path = "map/reason_not_left_3x.png";
        Bitmap bitmapTemp = MapAssets.bitmap(context, path);
        if (null != bitmapTemp) {
            // The asset is adapted before its size is read, so iconWidth and iconHeight reflect
            // the adapted bitmap.
            bitmapTemp = BitmapUtil.adaptFromXXhResource(bitmapTemp);
        }
        putCacheBitmap(path, bitmapTemp);
        iconWidth = bitmapTemp.getWidth();
        iconHeight = bitmapTemp.getHeight();
        loadAvoidCloseIcon();
    }

    public final void loadAvoidCloseIcon() {
        String path = "map/ic_driver_route_avoid_close.png";
        Bitmap bitmapTemp = MapAssets.bitmap(context, path);
        if (null != bitmapTemp) {
            bitmapTemp = BitmapUtil.adaptFromXXhResource(bitmapTemp);
        }
        // If the asset fails to load, the 48 by 48 defaults remain.
        if (bitmapTemp != null) {
            putCacheBitmap(path, bitmapTemp);
            avoidIconWidth = bitmapTemp.getWidth();
            avoidIconHeight = bitmapTemp.getHeight();
        }
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int overlayIndex) {
        Bubble.OverlayRect rect = bubble.getOverlayRect(overlayIndex);
        if (null == rect) {
            return null;
        }

        ReasonIconPaths iconPaths = (ReasonIconPaths) rect.resourcePaths;
        int index = iconPaths.getSelectedIndex();
        // An index of 0 or below means no icon is shown.
        if (index < 1) {
            return null;
        }

        String fileName = iconPaths.getFileName(index - 1);
        Bitmap targetBitmap = getCacheBitmap(fileName);
        // On a cache miss, the asset is loaded and cached as decoded.
        if (null == targetBitmap) {
            targetBitmap = MapAssets.bitmap(context, fileName);
            if (targetBitmap != null) {
                putCacheBitmap(fileName, targetBitmap);
            }
        }

        if (null == targetBitmap) {
            return null;
        }

        int iconW = iconWidth;
        int iconH = iconHeight;
        // Index 10 selects the tenth path, the avoid-close icon, which is scaled to its own size.
        if (ReasonIconPaths.ICON_COUNT == index) {
            iconW = avoidIconWidth;
            iconH = avoidIconHeight;
        }

        return Bitmap.createScaledBitmap(targetBitmap, iconW, iconH, true);
    }
}
