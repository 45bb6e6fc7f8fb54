/*
 * Static helpers that each may append one group of `&name=value` query parameters to a
 * caller-supplied `StringBuffer` for a route request. The groups cover match and adsorb data,
 * args, car status, route options, car type, start, end, pass points and a device fingerprint.
 * Apart from the prefix strings they keep no state, and they read `LocationStatus.accuracy` and
 * `NavigationGlobal.isGangAoTai()` as global inputs. A point with a `latLng` is converted by
 * `zenmetec_2.hundredfortysixrvseh` into a `Point` written as x,y. A point without one is written
 * by name, with `*` removed and the name URL-encoded. A `mapType` of 20001 selects a short
 * `src`/`dst` form, and any other value selects a `start`/`dest` form carrying type and name.
 */
package app.navi.route;

import android.graphics.Point;

import app.navigation.NavigationGlobal;

import app.guidance.Waypoint;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.common.utils.MathBaseUtil;

import geo.GeoMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import location.LocationStatus;

import navi.car.host.NavigationState;

public class RouteUrlBuilder {

    /**
     * Each prefix includes its leading `&`, so helpers append straight onto an existing query.
     * These are static and non-final, so reassigning one changes the output of every later call.
     */
    public static String CONDITION_PARAM = "&cond=";
    public static String START_PARAM = "&start=";
    public static String DST_PARAM = "&dst=";
    public static String DEST_PARAM = "&dest=";
    public static String SRC_PARAM = "&src=";
    public static String CAR_PARAM = "&c=";


    //add matchinfo
    public static void appendMatchParams(StringBuffer sb, int segindex, int yawStatus) {
        // Positive `segindex`: writes `mt=0`, `reason=ph`, `adsorb_len=segindex` and
        // `yawp=yawStatus`. Zero or negative: writes `mt=2` and `yawp=-1`, ignoring `yawStatus`.
        // Example: `segindex` 3 with `yawStatus` 1 gives `&mt=0&reason=ph&adsorb_len=3&yawp=1`.
        if (segindex > 0) {
            sb.append("&mt=" + 0);
            sb.append("&reason=" + "ph");
            sb.append("&adsorb_len=" + segindex);
            sb.append("&yawp=" + yawStatus);
        } else {
            sb.append("&mt=" + 2);
            sb.append("&yawp=" + "-1");
        }
    }

    /**
     * `args_a` goes in exactly as given, without URL-encoding, and only when `StringUtil.isEmpty`
     * reports it non-empty.
     */
    public static void appendArgs(StringBuffer strBuilder, String args_a) {
        if (!StringUtil.isEmpty(args_a))
            strBuilder.append("&args=" + args_a);
    }


    //设置车况
    public static void appendCarStatus(StringBuffer sb, float direction, int speed, float val) {

        // The `0.0` pattern with US symbols gives one decimal and a `.` separator whatever the
        // device locale, so 12.34 formats as 12.3.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        sb.append("&angle=" + df.format(direction));
        String acc = LocationStatus.accuracy;
        // `status` packs speed, the accuracy string and `val`, separated by `;;`. `car_status`
        // repeats `val`, direction and speed, separated by commas. Example: direction 12.34, speed
        // 40 and `val` 5 give `&angle=12.3`, `&status=40;;` plus accuracy plus `;;5.0`, and
        // `&car_status=5.0,12.3,40`.
        sb.append("&status=" + speed + ";;" + acc + ";;" + df.format(val));
        sb.append("&car_status=" + df.format(val) + "," + df.format(direction) + "," + speed);
    }

    public static void appendRouteOptions(StringBuffer sb) {
        // `cond` is always 0, and `traffic` is 0 when `NavigationGlobal.isGangAoTai()` is true and
        // 1 otherwise.
        if (NavigationGlobal.isGangAoTai()) {
            sb.append(CONDITION_PARAM + "0&traffic=0");
        } else {
            sb.append(CONDITION_PARAM + "0&traffic=1");
        }
        // Both flags are written on every call, independent of any argument.
        sb.append("&nohighway=1");
        sb.append("&notoll=1");
    }

    public static void appendAdsorbParams(StringBuffer sb, int adsorbLen) {
        // `mt=0` is written every time, while `reason` and `adsorb_len` follow only for a positive
        // `adsorbLen`, so 0 yields just `&mt=0`. Unlike `appendMatchParams`, no `yawp` is written.
        sb.append("&mt=0");


        if (adsorbLen > 0) {
            sb.append("&reason=ph");
            sb.append("&adsorb_len=" + adsorbLen);
        }
    }

    public static void appendCarParam(StringBuffer sb, String carType) {
        // The car type is URL-encoded before being added under `c=`, and nothing is added when it
        // is empty.
        if (!StringUtil.isEmpty(carType))
            sb.append(CAR_PARAM + StringUtil.urlEncode(carType));
    }

    public static void appendEndpoints(StringBuffer url, Waypoint endPoint, int mapType) {
        // `endPoint` must be non-null, and its `name` must be non-null on every path that encodes
        // it. With 20001 the end goes under `dst=` as bare x,y. Any other `mapType` uses `dest=`
        // as `1;;type;;x,y` followed by `;;;;;;` and the encoded name. Example: converted `Point`
        // (100,200) with type 3 gives `&dest=1;;3;;100,200;;;;;;` plus the name.
        if (mapType == 20001) {
            if (endPoint.latLng == null) {
                // Without a `latLng`, the end is sent by name only, tagged with 2 and six
                // semicolons.
                url.append(DST_PARAM + "2" + ";;;;;;" + StringUtil.urlEncode
                        (endPoint
                                .name.replaceAll("\\*", "")));
            } else {
                Point endLoc = com.didi.hawiinav.common.utils.zenmetec_2.hundredfortysixrvseh(endPoint.latLng);
                url.append(DST_PARAM + endLoc.x + "," + endLoc.y);
            }
        } else {
            if (endPoint.latLng == null) {
                url.append(DEST_PARAM + "2" + ";;;;;;" + StringUtil
                        .urlEncode(endPoint.name.replaceAll("\\*", "")));
            } else {
                Point endLoc = com.didi.hawiinav.common.utils.zenmetec_2.hundredfortysixrvseh(endPoint.latLng);
                url.append(DEST_PARAM
                        + "1"
                        + ";;"
                        + endPoint.type
                        + ";;" + endLoc.x + "," + endLoc.y);
                url.append(";;;;;;"
                        + StringUtil
                        .urlEncode(endPoint.name.replaceAll("\\*", "")));
            }
        }
    }

    /**
     * The fingerprint is appended as is, without encoding, and only when non-empty.
     */
    public static void appendDdfp(StringBuffer sb, String ddfp) {
        if (!StringUtil.isEmpty(ddfp)) {
            sb.append("&ddfp=" + ddfp);
        }
    }

    public static void appendPassNodes(StringBuffer sb, List<NavigationState> passNodes, int mapType) {
        // A null or empty list appends nothing to `sb` and only writes a log line.
        if (passNodes != null && passNodes.size() != 0) {
            StringBuffer passStrBuf = new StringBuffer();
            StringBuffer passTypeBuf = new StringBuffer();
            // Carries bound and scale text across iterations for nodeType 1 nodes. A node with
            // both `fromPoint` and `endPoint` replaces the text, and one without them appends its
            // own `&scale=` to whatever is there.
            String boundAndScaleParam = "";
            for (int index = 0; index < passNodes.size(); index++) {
                NavigationState passNode = passNodes.get(index);
                // Nodes that are null, lack a `sourceRoute`, or whose `latLng` fails
                // `MathBaseUtil.isValidPosition` are skipped without adding a separator.
                if (passNode == null || passNode.sourceRoute == null
                        || (!MathBaseUtil
                        .isValidPosition((passNode.sourceRoute).latLng))) {
                    continue;
                }
                Waypoint p = passNode.sourceRoute;
                // The separator goes before every entry but the first, so two kept nodes give
                // `a||b`.
                if (passStrBuf.length() != 0) {
                    passStrBuf.append("||");
                }
                // The 20001 branch writes only the point or name, and `passtag` and bound/scale
                // are built only in the other branch. For 20001, `&passtag=` is therefore appended
                // with an empty value.
                if (mapType == 20001) {
                    if (p.latLng == null) {
                        passStrBuf.append("2;;;;;;" + StringUtil.urlEncode(p.name.replaceAll("\\*", "")));
                    } else {
                        Point passLoc = com.didi.hawiinav.common.utils.zenmetec_2.hundredfortysixrvseh(p.latLng);
                        passStrBuf.append(passLoc.x + "," + passLoc.y);
                    }
                } else {
                    if (p.latLng == null) {
                        passStrBuf.append("2;;;;;;" + StringUtil.urlEncode(p.name.replaceAll("\\*", "")));
                    } else {
                        Point passLoc = com.didi.hawiinav.common.utils.zenmetec_2.hundredfortysixrvseh(p.latLng);
                        // For a converted `Point` (100,200) with type 3, this gives
                        // `1;;3;;100,200;;;;;;` followed by the encoded name.
                        passStrBuf.append("1;;" + p.type + ";;" + passLoc.x + "," + passLoc.y);
                        passStrBuf.append(";;;;;;" + StringUtil.urlEncode(p.name.replaceAll("\\*",
                                "")));
                    }
                    // The first tag is written bare, and every later tag is written with a
                    // leading ';'.
                    if (passTypeBuf.length() == 0) {
                        passTypeBuf.append((int) passNode.nodeType);
                    } else {
                        passTypeBuf.append(";" + (int) passNode.nodeType);
                    }

                    // `GeoMath.toPoint` converts both corner points. Example: corners (1,2) and
                    // (3,4) with scale 5 give `&bound=1,2;3,4&scale=5`, and without both corners
                    // just `&scale=5`.
                    if (passNode.nodeType == 1) {
                        if (passNode.fromPoint != null && passNode.endPoint != null) {
                            Point fromP = GeoMath.toPoint(passNode.fromPoint);
                            Point endP = GeoMath.toPoint(passNode.endPoint);
                            boundAndScaleParam = "&bound=" + fromP.x + "," + fromP.y + ";"
                                    + endP.x + "," + endP.y;
                        }
                        if (StringUtil.isEmpty(boundAndScaleParam)) {
                            boundAndScaleParam = "&scale=" + passNode.scale;
                        } else {
                            boundAndScaleParam = boundAndScaleParam + "&scale=" + passNode.scale;
                        }
                    }
                }
            }
            // Nothing is appended unless at least one node survived the filter, and any
            // bound/scale text comes after `pass` and `passtag`.
            if (passStrBuf.length() > 0) {
                sb.append("&pass=" + passStrBuf.toString());
                sb.append("&passtag=" + passTypeBuf.toString());
                if (!StringUtil.isEmpty(boundAndScaleParam)) {
                    sb.append(boundAndScaleParam);
                }
            }
        } else
            HWLog.i("passNodeBug", "pass nodes == null");
    }

    public static void appendStartEndpoints(StringBuffer url, Waypoint startPoint, int mapType) {
        // Mirrors `appendEndpoints` for the start point, using `src=` for 20001 and `start=`
        // otherwise, with the same coordinate and name forms. `startPoint` and, where encoded, its
        // `name` must be non-null.
        if (mapType == 20001) {
            if (startPoint.latLng == null) {
                url.append(SRC_PARAM
                        + "2"
                        + ";;;;;;"
                        + StringUtil
                        .urlEncode(startPoint.name.replaceAll("\\*", "")));
            } else {
                Point srcLoc = com.didi.hawiinav.common.utils.zenmetec_2.hundredfortysixrvseh(startPoint.latLng);
                url.append(SRC_PARAM + srcLoc.x + "," + srcLoc.y);
            }
        } else {
            if (startPoint.latLng == null) {
                url.append(START_PARAM
                        + "2"
                        + ";;;;;;"
                        + StringUtil
                        .urlEncode(startPoint.name.replaceAll("\\*", "")));
            } else {
                Point srcLoc = com.didi.hawiinav.common.utils.zenmetec_2.hundredfortysixrvseh(startPoint.latLng);
                url.append(START_PARAM
                        + "1"
                        + ";;"
                        + startPoint.type
                        + ";;" + srcLoc.x + "," + srcLoc.y);
                url.append(";;;;;;"
                        + StringUtil
                        .urlEncode(startPoint.name.replaceAll("\\*", "")));
            }

        }
    }
}
