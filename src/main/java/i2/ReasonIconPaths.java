/*
 * Maps a zero-based reason index to a bitmap asset path, picking the night or day table by
 * isNight(). It also builds a string key that changes with the base object's string, the night
 * state and the icon size. The loader reads selectedIndex as one-based, where values below 1 mean
 * no icon, subtracts one and passes the result to getFileName.
 */
package i2;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class ReasonIconPaths extends BaseBubbleBitmapOpt {
    public static final String PATH_PREFIX = "map/";
    public static final int ICON_COUNT = 10;
    public static final String NIGHT_PREFIX = PATH_PREFIX + "night";
    public int selectedIndex;
    public float iconSize = 40f;
    /**
     * Both tables hold ICON_COUNT entries in the same order and differ only in the last entry, so
     * index 9 is the only path that changes between day and night.
     */
    public final String[] dayPaths = {
            PATH_PREFIX + "reason_not_left_3x.png",     // 不能左拐
            PATH_PREFIX + "reason_not_right_3x.png",    // 不能右拐
            PATH_PREFIX + "reason_not_straight_3x.png", // 不能直行
            PATH_PREFIX + "reason_not_turnaround_3x.png",// 不能掉头
            PATH_PREFIX + "reason_road_closure_3x.png", // 道路封路
            PATH_PREFIX + "reason_not_pass_3x.png",     // 不能通行
            PATH_PREFIX + "reason_control_3x.png",      //管控
            PATH_PREFIX + "reason_narrow_road.png",      //狭窄道路
            PATH_PREFIX + "reason_jolt.png",      //颠簸路段
            PATH_PREFIX + "ic_driver_route_avoid_close.png",
    };
    public final String[] nightPaths = {
            PATH_PREFIX + "reason_not_left_3x.png",     // 不能左拐
            PATH_PREFIX + "reason_not_right_3x.png",    // 不能右拐
            PATH_PREFIX + "reason_not_straight_3x.png", // 不能直行
            PATH_PREFIX + "reason_not_turnaround_3x.png",// 不能掉头
            PATH_PREFIX + "reason_road_closure_3x.png", // 道路封路
            PATH_PREFIX + "reason_not_pass_3x.png",     // 不能通行
            PATH_PREFIX + "reason_control_3x.png",      //管控
            PATH_PREFIX + "reason_narrow_road.png",      //狭窄道路
            PATH_PREFIX + "reason_jolt.png",      //颠簸路段
            PATH_PREFIX + "ic_driver_route_avoid_close_night.png",
    };

    public ReasonIconPaths(long id, String key) {
        super(key, id);
        // Divides the 40 default by BitmapUtil.fDensityXH; for example, a density of 2 gives 20.
        iconSize = iconSize / BitmapUtil.fDensityXH;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public float getIconSize() {
        return iconSize;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public String getFileName(int iconIndex) {
        // An index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
        return isNight() ? nightPaths[iconIndex] : dayPaths[iconIndex];
    }

    @Override
    public String getResourcePaths() {
        // Appends isNight() and iconSize, so a change in either yields a different string.
        return super.toString() + "reason_icon" + isNight() + iconSize + "|";
    }
}
