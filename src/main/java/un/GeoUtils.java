/*
 * Geometry and small view helpers for map code. The main path is isPointInPolygon, which converts
 * degrees to radians, walks each polygon edge with longitudes made relative to the edge start, and
 * counts edges that crossesRay reports as lying at or below the point. When fastMode is set,
 * crossesRay uses tanInterpolate; otherwise it uses sinInterpolate with GeoMath.mercatorY. The
 * other helpers are independent: degree-space midpoint and mirror, parsing of "x,y#x,y" coordinate
 * strings, rendering a View into a bitmap, zoom-range checks against ZoomConfig, and breaking a
 * label after eight characters.
 */
package un;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.map.outer.model.LatLng;
import com.didi.sdk.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import app.nav.common.GeoMath;

public class GeoUtils {

    /**
     * The point halfway between a and b, on raw degrees.
     */
    public static LatLng midpoint(LatLng a, LatLng b) {
        // Example: (10, 20) and (20, 40) give (15, 30).
        return new LatLng((a.latitude + b.latitude) / 2.0, (a.longitude + b.longitude) / 2.0);
    }

    /**
     * Angles are in radians, and longitudes are relative to the edge start, which sits at
     * longitude 0. It returns true when the point lies at or above the edge from (startLat, 0) to
     * (endLat, endLon) at longitude rayLon.
     */
    public static boolean crossesRay(double startLat, double endLat, double endLon, double rayLat, double rayLon, boolean fastMode) {
        // The point's longitude must fall within the edge's span. For rayLon >= 0 this needs
        // endLon > rayLon; for rayLon < 0 it needs endLon <= rayLon. With endLon 0.5, a rayLon of
        // 0.2 passes and 0.6 fails. When endLon is 0, every rayLon is rejected here, so the
        // division by endLon below never sees zero.
        if (rayLon < 0d && rayLon < endLon || rayLon >= 0d && rayLon >= endLon) {
            return false;
        }
        // A point at or below the south pole is never counted.
        if (rayLat <= -Math.PI * 0.5) {
            return false;
        }
        // Edges that touch either pole are never counted.
        if ((startLat <= -Math.PI * 0.5) || (endLat <= -Math.PI * 0.5)
                || (startLat >= Math.PI * 0.5) || (endLat >= Math.PI * 0.5)) {
            return false;
        }
        if (endLon <= -Math.PI) {
            return false;
        }
        // This is the latitude of the straight chord at rayLon. Example: startLat 0, endLat 0.2,
        // endLon 0.4, rayLon 0.1 gives (0*0.3 + 0.2*0.1)/0.4 = 0.05.
        final double lat = (startLat * (endLon - rayLon) + endLat * rayLon) / endLon;
        // These hemisphere-based early answers skip the trigonometric comparison below.
        if ((startLat >= 0.0) && (endLat >= 0.0) && (rayLat < lat)) {
            return false;
        }
        if ((startLat <= 0.0) && (endLat <= 0.0) && (rayLat >= lat)) {
            return true;
        }
        // A point at the north pole counts as above every remaining edge.
        if (rayLat >= Math.PI * 0.5) {
            return true;
        }
        // The fast path compares tangents against the great-circle latitude formula. The other
        // path compares GeoMath.mercatorY values, with the edge interpolated linearly in
        // longitude.
        return fastMode ? Math.tan(rayLat) >= tanInterpolate(startLat, endLat, endLon, rayLon)
                : GeoMath.mercatorY(rayLat) >= sinInterpolate(startLat, endLat, endLon, rayLon);
    }

    /**
     * Takes lat and lon in degrees. An empty polygon gives false, and the ring closes implicitly
     * from the last vertex back to the first. A point exactly on a vertex returns true at once;
     * otherwise an odd crossing count means inside.
     */
    public static boolean isPointInPolygon(final double lat, final double lon, List<LatLng> polygon, boolean fastMode) {
        final int polygonSize = polygon.size();
        if (polygonSize == 0) {
            return false;
        }
        final double latitude = Math.toRadians(lat);
        final double longitude = Math.toRadians(lon);
        // Starting from the last vertex makes the first edge tested the closing edge, from the
        // last vertex to the first.
        final LatLng last = polygon.get(polygonSize - 1);
        double startLat = Math.toRadians(last.latitude);
        double startLon = Math.toRadians(last.longitude);
        int crossCount = 0;
        for (LatLng latLng : polygon) {
            // This is the point's longitude relative to the current edge start, passed through
            // GeoMath.wrapToRange with bounds -π and π.
            final double rayLon = GeoMath.wrapToRange(longitude - startLon, -Math.PI, Math.PI);
            // Exact equality with the edge start vertex counts as inside, without any crossing
            // test.
            if ((latitude == startLat) && (rayLon == 0.0)) {
                return true;
            }
            final double endLat = Math.toRadians(latLng.latitude);
            final double endLon = Math.toRadians(latLng.longitude);
            // This is the edge's longitude span relative to its start, so crossesRay can treat the
            // start as longitude 0.
            final double diff = GeoMath.wrapToRange(endLon - startLon, -Math.PI, Math.PI);
            if (crossesRay(startLat, endLat, diff, latitude, rayLon, fastMode)) {
                crossCount++;
            }
            startLon = endLon;
            startLat = endLat;
        }
        // Example: 3 crossings gives odd parity, so the point is inside; 2 crossings gives
        // outside.
        return (crossCount & 1) != 0;
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it compares unequal and returns
        // false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static final LatLng mirror(LatLng center, LatLng latLng) {
        // Reflects center through latLng: center (10, 20) and latLng (12, 25) give (14, 30).
        return new LatLng(2.0 * (latLng.latitude) - center.latitude, 2.0 * (latLng.longitude) - center.longitude);
    }

    public static double tanInterpolate(double startLat, double endLat, double endLon, double rayLon) {
        // Divides by sin(endLon). crossesRay only calls this after rejecting endLon of 0 and
        // endLon at or below -π.
        return (Math.tan(startLat) * Math.sin(endLon - rayLon) + Math.tan(endLat) * Math.sin(rayLon)) / Math.sin(endLon);
    }

    public static double sinInterpolate(double startLat, double endLat, double endLon, double rayLon) {
        return (GeoMath.mercatorY(startLat) * (endLon - rayLon) + GeoMath.mercatorY(endLat) * rayLon) / endLon;
    }

    /**
     * Expects points separated by '#', each written as "x,y" with x as longitude and y as
     * latitude. It returns null for empty input, and also when splitting yields nothing, as "###"
     * does. Malformed entries are skipped silently, so "116.3,39.9#bad#1,2,3" yields one point,
     * (39.9, 116.3).
     */
    public static List<LatLng> parseLatLngs(String content) {
        if (TextUtils.isEmpty(content)) return null;
        String[] points = content.split("#");
        if (points.length == 0) return null;

        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (String point : points) {
            if (TextUtils.isEmpty(point)) continue;
            String[] xAndy = point.split(",");
            if (xAndy.length != 2) {
                continue;
            }
            double x;
            double y;
            try {
                x = Double.parseDouble( xAndy[0] );
                y = Double.parseDouble( xAndy[1] );
            } catch (NumberFormatException e) {
                continue;
            }
            // The second field becomes latitude and the first becomes longitude.
            LatLng latLng = new LatLng(y, x);
            latLngs.add(latLng);
        }
        return latLngs;
    }

    /**
     * Replaces the view's layout params with WRAP_CONTENT RelativeLayout params. It then measures
     * with UNSPECIFIED so the view takes its natural size, lays it out at the origin, and returns
     * its drawing cache. A null view gives null.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static boolean isWithinRangeAlpha(float alpha) {
        // Both limits are exclusive: a value equal to either ZoomConfig bound returns false.
        return alpha < ZoomConfig.getFenceMaxZoom() && alpha > ZoomConfig.getFenceMinZoom();
    }

    public static boolean isWithinRangeBeta(float alpha) {
        return alpha < ZoomConfig.getRecommendMaxZoom() && alpha > ZoomConfig.getRecommendMinZoom();
    }

    /**
     * Null or empty input gives null. Text of up to 8 characters is returned unchanged. Longer
     * text gets exactly one line break after the 8th character, so "ABCDEFGHIJ" becomes
     * "ABCDEFGH\nIJ", and a 20-character string still has just one break.
     */
    public static String wrapText(String text) {
        if (StringUtils2.isEmpty(text)) {
            return null;
        }
        if (text.length() <= 8) {
            return text;
        }
        return text.substring(0, 8) + "\n" + text.substring(8);
    }
}
