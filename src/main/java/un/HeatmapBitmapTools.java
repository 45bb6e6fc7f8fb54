/*
 * Turns heat-map cells, each a colored polygon with a transparency, into a flipped bitmap together
 * with its padded geographic bounds and center, for placing as a map overlay. It also offers a
 * RenderScript blur and a helper that builds an alpha-prefixed color string.
 * createBitmapFromHeatData first sets the shared static sizeFactor and scaleFactor from a remote
 * toggle. It then finds the bounding box in one pass and draws each polygon in a second pass.
 * Because those fields are static and rewritten on every call, concurrent calls share them, and
 * the values left afterward are those from the last run. Out-of-memory and RenderScript failures
 * are logged and reported as tracking events.
 */
package un;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import app.screen.cutout.CutoutUtils;
import app.nav.common.EventTracker;
import driver.api.DriverSession;

import java.util.ArrayList;
import java.util.List;

public class HeatmapBitmapTools {
    public final static String logTag = "HeatmapBitmapTools";

    /**
     * Toggle key read by isBlurRadiusFixEnabled; when the toggle allows it, the high factors are
     * used, otherwise the low ones.
     */
    public final static String blurRadiusFixToggle = "xmap_hotmap_fix_blur_radius";
    /**
     * Each size/scale pair keeps a 0.15 ratio (900/6000 and 90/600), matching paddingRatio. This
     * makes the pixel margins match the padded bounds.
     */
    public final static int highSizeFactor = 900;
    public final static int highScaleFactor = 6000;
    public final static int lowSizeFactor = 90;
    public final static int lowScaleFactor = 600;
    /**
     * Shared mutable state. It is reset at the start of each createBitmapFromHeatData call and may
     * be halved during that call for wide spans.
     */
    public static int sizeFactor = highSizeFactor;
    public static int scaleFactor = highScaleFactor;

    /**
     * Fraction of the lat/lng span added to each side of the returned bounds.
     */
    public final static float paddingRatio = 0.15f;

    /**
     * createBitmapFromHeatData returns this with all three fields null when the points have no
     * extent; isValid rejects such a result.
     */
    public static class HeatBitmapResult {
        public Bitmap bitmap;
        public LatLngBounds bounds;
        public LatLng center;

        public HeatBitmapResult(Bitmap bitmap, LatLngBounds bounds, LatLng center) {
            this.bitmap = bitmap;
            this.bounds = bounds;
            this.center = center;
        }
    }

    /**
     * Checks fields in a fixed order and logs only the first null it finds.
     */
    public static boolean isValid(HeatBitmapResult bitmapWithBounds) {
        if (bitmapWithBounds == null) {
            AppLogger.getInstance().logError(logTag, "isValid return false for bitmapWithBounds is null");
            return false;
        }
        if (bitmapWithBounds.bitmap == null) {
            AppLogger.getInstance().logError(logTag, "isValid return false for bitmap is null");
            return false;
        }
        if (bitmapWithBounds.bounds == null) {
            AppLogger.getInstance().logError(logTag, "isValid return false for bounds is null");
            return false;
        }
        if (bitmapWithBounds.center == null) {
            AppLogger.getInstance().logError(logTag, "isValid return false for latlng is null");
            return false;
        }
        return true;
    }

    public static boolean isBlurRadiusFixEnabled() {
        boolean isOpen = false;
        // The fallback is false, so a missing toggle or a null IToggle leaves the low factors
        // selected.
        IToggle apolloToogle = Apollo.getToggleWithFallback(blurRadiusFixToggle, false);
        if (apolloToogle != null) {
            isOpen = apolloToogle.allow();
        }
        return isOpen;
    }

    /**
     * Returns null for a null context or list, and also after an out-of-memory error. It returns
     * an all-null result when either span is zero. That includes the case with no usable vertices,
     * where every bound stays at 0.0.
     */
    public static HeatBitmapResult createBitmapFromHeatData(Context context, List<HeatInfoResult.HeatCell> heatCellList, double alpha) {
        if (context == null || heatCellList == null) {
            AppLogger.getInstance().logError(logTag, "createBitmapFromHeatData failed");
            return null;
        }

        // The factors must be set before the size computations below, which read them.
        if (isBlurRadiusFixEnabled()) {
            scaleFactor = highScaleFactor;
            sizeFactor = highSizeFactor;
        } else {
            // 阿波罗开关没打开的话，量化因子最低
            scaleFactor = lowScaleFactor;
            sizeFactor = lowSizeFactor;
        }

        // Only checked for being positive in the wide-span condition; it never limits the bitmap
        // size.
        int screenWidth = CutoutUtils.getScreenWidth(context);
        // Declared outside the try so the out-of-memory report can include them. If the failure
        // happens before they are read from the bitmap, for example inside createBitmap, they are
        // reported as 0.
        int bitmapWidth = 0;
        int bitmapHeight = 0;
        try {
            double northSouthMax = 0.0;
            double northSouthMin = 0.0;
            double eastWestMin = 0.0;
            double eastWestMax = 0.0;
            boolean init = false;
            // First pass: the first vertex seeds all four bounds, and later vertices widen them.
            // Null cells and cells without vertices are skipped, as in the drawing pass.
            for (HeatInfoResult.HeatCell heatCell : heatCellList) {
                if (heatCell == null || heatCell.vertex == null || heatCell.vertex.isEmpty()) {
                    continue;
                }
                for (HeatInfoResult.HeatLatLng heatLatLng : heatCell.vertex) {
                    LatLng latLng = new LatLng(heatLatLng.lat, heatLatLng.lng);
                    if (!init) {
                        northSouthMin = latLng.latitude;
                        northSouthMax = latLng.latitude;
                        eastWestMin = latLng.longitude;
                        eastWestMax = latLng.longitude;
                        init = true;
                    } else {
                        if (latLng.latitude > northSouthMax) {
                            northSouthMax = latLng.latitude;
                        }
                        if (latLng.latitude < northSouthMin) {
                            northSouthMin = latLng.latitude;
                        }
                        if (latLng.longitude < eastWestMin) {
                            eastWestMin = latLng.longitude;
                        }
                        if (latLng.longitude > eastWestMax) {
                            eastWestMax = latLng.longitude;
                        }
                    }
                }
            }

            // 经纬度范围为空时不打日志，直接返回空结果
            if (Double.compare(northSouthMax, northSouthMin) == 0 || Double.compare(eastWestMax, eastWestMin) == 0) {
                // A zero span in either axis, such as a single point or collinear points along one
                // axis, would give a zero-sized drawing area, so it returns empty.
                return new HeatBitmapResult(null, null, null);
            }
            double absEastWest = Math.abs(eastWestMax - eastWestMin);
            double absNorthSouth = Math.abs(northSouthMax - northSouthMin);

            // 外扩一定比例, 边缘处理
            double northSouthPadding = absNorthSouth * paddingRatio;
            double eastWestPadding = absEastWest * paddingRatio;

            app.nav.common.AppLogger.logInfo(logTag, "absEastWest=" + absEastWest + " absNorthSouth=" + absNorthSouth);

            // Example: a latitude span of 0.2 gets 0.03 of padding per side, so the box covers
            // 0.26.
            LatLng southwest = new LatLng(northSouthMin - northSouthPadding, eastWestMin - eastWestPadding);
            LatLng northeast = new LatLng(northSouthMax + northSouthPadding, eastWestMax + eastWestPadding);
            LatLngBounds boundsBox = new LatLngBounds(southwest, northeast);

            // Pixel margins on each side. Example with high factors and an east-west span of 0.1:
            // deltaX = 90 and realWidth = 180 + 600 = 780, so the 90-pixel margin is 15% of the
            // 600-pixel drawn width.
            int deltaX = (int) (sizeFactor * absEastWest);
            int deltaY = (int) (sizeFactor * absNorthSouth);

            int realWidth = deltaX * 2 + (int) (scaleFactor * absEastWest);
            int realHeight = deltaY * 2 + (int) (scaleFactor * absNorthSouth);

            // 经纬度跨度过大时，认为量化因子过大，减半处理
            if (screenWidth > 0 && (absEastWest > 3 || absNorthSouth > 3)) {
                // For any span over 3 degrees, both factors and all sizes are halved. Example with
                // high factors and a 4-degree span: the width goes from 31200 to 15600, and the
                // factors become 3000 and 450. The drawing below uses the halved scaleFactor, so
                // the polygons still fit the smaller bitmap.
                AppLogger.getInstance().logError(logTag, "realWidth =" + realWidth + " is too big than screenWidth =" + screenWidth);

                scaleFactor = scaleFactor / 2;
                sizeFactor = sizeFactor / 2;
                realWidth = (int) (realWidth * 0.5);
                realHeight = (int) (realHeight * 0.5);
                deltaX = (int) (deltaX * 0.5);
                deltaY = (int) (deltaY * 0.5);
            }

            // ARGB_4444 uses 2 bytes per pixel, half the memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Second pass: each cell's vertices become a closed, filled path.
            for (HeatInfoResult.HeatCell heatCell : heatCellList) {
                if (heatCell == null || heatCell.vertex == null || heatCell.vertex.isEmpty()) {
                    continue;
                }

                List<LatLng> latLngList = new ArrayList<>();
                for (HeatInfoResult.HeatLatLng heatLatLng : heatCell.vertex) {
                    LatLng latLng = new LatLng(heatLatLng.lat, heatLatLng.lng);
                    latLngList.add(latLng);
                }

                Path p = new Path();
                for (LatLng v : latLngList) {
                    // y grows with latitude, so north ends up at the bottom of the canvas until
                    // the flip below. The southernmost vertex lands at y = deltaY.
                    double y = (v.latitude - northSouthMin) * scaleFactor + deltaY;
                    double x = (v.longitude - eastWestMin) * scaleFactor + deltaX;
                    // The first vertex starts the path; later vertices add straight segments.
                    if (p.isEmpty()) {
                        p.moveTo((float) x, (float) y);
                    } else {
                        p.lineTo((float) x, (float) y);
                    }
                }
                p.close();
                paint.setStyle(Paint.Style.FILL);
                // If parsing throws, color stays -1 and the paint keeps whatever color it had
                // before, from an earlier cell or its initial default.
                int color = -1;
                try {
                    color = parseHeatColor(heatCell.color, heatCell.transparency, alpha);
                } catch (Exception e) {
                    AppLogger.getInstance().logError(logTag, "createBitmapFromHeatData: can not parse color " + heatCell.color);
                }
                if (color != -1) {
                    paint.setColor(color);
                }
                canvas.drawPath(p, paint);
            }
            Matrix m = new Matrix();
            //图片翻转
            m.setScale(1, -1);
            // Recorded here so a later out-of-memory report carries the real dimensions.
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, m, true);

            // The center of the unpadded box equals the center of the padded bounds, because the
            // padding is symmetric.
            LatLng latLng = new LatLng((northSouthMax + northSouthMin) / 2, (eastWestMin + eastWestMax) / 2);
            return new HeatBitmapResult(newBitmap, boundsBox, latLng);
        } catch (OutOfMemoryError e) {
            AppLogger.getInstance().logError(logTag, "createBitmapFromHeatData failed for oom");
            DriverSession driverInfo = DrivingParams.getInstance().getDriverInfo();
            if (driverInfo != null) {
                EventTracker.newEvent("tech_xmap_heatinfo_oom")
                        .addAttribute("driverid", driverInfo.getUserId())
                        .addAttribute("phone", driverInfo.getDriverName())
                        .addAttribute("width", String.valueOf(bitmapWidth))
                        .addAttribute("height", String.valueOf(bitmapHeight))
                        .addAttribute("reason", "genbitmapoom")
                        .track();
            }
            return null;
        }
    }

    /**
     * Blurs sourceBitmap in place and returns the same object on success. It returns null for null
     * arguments, RenderScript runtime errors and out-of-memory errors. It returns the unblurred
     * source when RenderScript cannot initialize or its classes are missing. ScriptIntrinsicBlur
     * accepts radii in (0, 25]; a value outside that range throws an RSRuntimeException subtype,
     * which makes this return null.
     */
    public static Bitmap blurBitmap(Context context, Bitmap sourceBitmap, float radius) {
        if (sourceBitmap == null) {
            AppLogger.getInstance().logError(logTag, "illegal args for source Bitmap is null");
            return null;
        }

        if (context == null) {
            AppLogger.getInstance().logError(logTag, "illegal args for context is null");
            return null;
        }

        try {
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, sourceBitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(radius);
            script.forEach(output);
            // Writes the result back over the caller's bitmap, so the source must be mutable.
            output.copyTo(sourceBitmap);

            // The RenderScript objects are destroyed only on this success path.
            rs.destroy();
            input.destroy();
            output.destroy();
            script.destroy();
            return sourceBitmap;
        } catch (RSRuntimeException e) {
            AppLogger.getInstance().logError(logTag, "rsBlur failed for RSRuntimeException : " + e);
            DriverSession driverInfo = DrivingParams.getInstance().getDriverInfo();
            if (driverInfo != null) {
                EventTracker.newEvent("tech_xmap_heatinfo_oom")
                        .addAttribute("driverid", driverInfo.getUserId())
                        .addAttribute("phone", driverInfo.getDriverName())
                        .addAttribute("width", "-1")
                        .addAttribute("height", "-1")
                        .addAttribute("reason", "rserror")
                        .track();
            }
        } catch (OutOfMemoryError e) {
            AppLogger.getInstance().logError(logTag, "rsBlur failed for oom");
            DriverSession driverInfo = DrivingParams.getInstance().getDriverInfo();
            if (driverInfo != null) {
                EventTracker.newEvent("tech_xmap_heatinfo_oom")
                        .addAttribute("driverid", driverInfo.getUserId())
                        .addAttribute("phone", driverInfo.getDriverName())
                        .addAttribute("width", "-1")
                        .addAttribute("height", "-1")
                        .addAttribute("reason", "bluroom")
                        .track();
            }
        } catch (ExceptionInInitializerError e) {
            // Unlike the two cases above, initialization and missing-class failures hand back the
            // original bitmap unblurred.
            AppLogger.getInstance().logError(logTag, "rsBlur failed for UnsatisfiedLinkError");
            DriverSession driverInfo = DrivingParams.getInstance().getDriverInfo();
            if (driverInfo != null) {
                EventTracker.newEvent("tech_xmap_heatinfo_oom")
                        .addAttribute("driverid", driverInfo.getUserId())
                        .addAttribute("phone", driverInfo.getDriverName())
                        .addAttribute("width", "-1")
                        .addAttribute("height", "-1")
                        .addAttribute("reason", "initerror")
                        .track();
            }
            return sourceBitmap;
        } catch (NoClassDefFoundError e) {
            AppLogger.getInstance().logError(logTag, "rsBlur failed for NoClassDefFoundError");
            DriverSession driverInfo = DrivingParams.getInstance().getDriverInfo();
            if (driverInfo != null) {
                EventTracker.newEvent("tech_xmap_heatinfo_oom")
                        .addAttribute("driverid", driverInfo.getUserId())
                        .addAttribute("phone", driverInfo.getDriverName())
                        .addAttribute("width", "-1")
                        .addAttribute("height", "-1")
                        .addAttribute("reason", "noclassdef")
                        .track();
            }
            return sourceBitmap;
        }
        // Reached only after an RSRuntimeException or an out-of-memory error.
        return null;
    }

    public static int parseHeatColor(String oldColor, double transparency, double alpha) {
        // Color.parseColor throws IllegalArgumentException for a malformed string;
        // createBitmapFromHeatData catches it.
        String newColor = withAlpha(oldColor, transparency, alpha);
        return Color.parseColor(newColor);
    }

    /**
     * Expects a "#RRGGBB" color and inserts a hex alpha of round(mProfit * 255 * alpha) right
     * after '#'. Example: "#FF0000" with mProfit 0.5 and alpha 1 gives 127.5, which rounds to 128,
     * hex "80", so the result is "#80FF0000". A product above 255 gives three hex digits and a
     * string that parseColor rejects; for example 510 gives "#1feFF0000".
     */
    public static String withAlpha(String color, double mProfit, double alpha) {
        double profiit = mProfit * 255;
        double mAlpha = alpha * profiit;
        int tempSiteId = (int) Math.round(mAlpha);
        String hexStr = Integer.toHexString(tempSiteId);

        if (hexStr.length() < 2) {
            // Pads a single hex digit, so 10 becomes "0a" rather than "a", keeping the "#AARRGGBB"
            // length.
            hexStr = "0" + hexStr;
        }
        StringBuffer sb = new StringBuffer(color);
        sb.insert(1, hexStr);
        return sb.toString();
    }
}
