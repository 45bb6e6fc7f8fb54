/*
 * Maps a route's count code to the type names used in tracking and to voice wake scenes.
 * getTypeName first requires a type 8 record with a count from 1 to 4, where 1 means faster, 2
 * avoid jam, 3 charge and 4 avoid event.
 */
package app.nav.common;

import app.navigation.NavDataInfo2;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.navi.outer.navigation.DynamicRouteListener;

public class RouteTypeHelper {
    public static final String FASTER_TYPE = "faster";
    public static final String AVOID_EVENT_TYPE = "avoidevent";
    public static final String AVOID_JAM_TYPE = "avoidjam";
    public static final String CHARGE_TYPE = "charge";

    public static boolean isSupportedType(NavDataInfo2 navDataInfo) {
        if (navDataInfo == null) {
            return false;
        }
        if (navDataInfo.type != 8) {
            return false;
        }
        return navDataInfo.count == 1
        || navDataInfo.count == 2
        || navDataInfo.count == 3
        || navDataInfo.count == 4;
    }

    /**
     * Returns 0 only when param marks an inconsistent scene. A null param counts as consistent and
     * gives 1.
     */
    public static int getConsistencyFlag(DynamicRouteListener.TextParam param){
        if (param == null){
            return 1;
        }
        return param.isInconsistentScence ? 0 : 1;
    }

    /**
     * Returns null unless isSupportedType passes.
     */
    public static String getTypeName(NavDataInfo2 navDataInfo) {
        if (isSupportedType(navDataInfo)) {
            if (navDataInfo.count == 1) {
                return FASTER_TYPE;
            } else if (navDataInfo.count == 2) {
                return AVOID_JAM_TYPE;
            } else if (navDataInfo.count == 3) {
                return CHARGE_TYPE;
            } else if (navDataInfo.count == 4) {
                return AVOID_EVENT_TYPE;
            }
        }
        return null;
    }

    /**
     * There is no range check, so any count other than 1, 2 or 4, such as 0 or 5, gives
     * CHARGE_TYPE, while getTypeName returns null for these.
     */
    public static String toTypeName(int count) {
        if (count == 2) {
            return AVOID_JAM_TYPE;
        }else  if (count == 1) {
            return FASTER_TYPE;
        }else if(count == 4){
            return AVOID_EVENT_TYPE;
        }else {
            return CHARGE_TYPE;
        }
    }

    /**
     * Counts 0, 2 and 4 share the avoid-jam scene. Count 3 and all other values give null.
     */
    public static WakeScene toWakeScene(int count) {
        if (count == 2 || count == 0 ||
                count == 4) {
            return WakeScene.AVOID_JAM; // 避免拥堵
        }else if(count == 1){
            return WakeScene.FAST_ROUTE; // 预计最快
        }else{
            return null;
        }
    }
}
