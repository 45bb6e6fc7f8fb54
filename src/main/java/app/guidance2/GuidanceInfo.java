/*
 * Plain holder for one guidance instruction: turn, icon and hint types, distance, text, via
 * points, cameras, road names and signs. ViaPoint and Sign are nested value types. The class has
 * no logic, so every value comes from the code that fills it.
 */
package app.guidance2;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;

/**
 * 总信息
 */
public class GuidanceInfo {
    public static class ViaPoint {
        public GeoPoint location;
        public String code;
        public String name;

        public ViaPoint() {
        }
    }

    public static class Sign {
        public GeoPoint location;
        public String detail;
        public String text;
        public String title;
        public String subText;

        public Sign() {
        }
    }

    public int turnType;       //转弯类型
    public int subType;        //子类型
    public int iconType;       //转向icon类型
    public int hintType;       //播报类型
    public int distance;       //距离目标距离
    public String hintText;    //转弯文字
    public int intersectionIndex;  //路口位置序号
    public int level;              //放大图等级
    public int direction;

    /**
     * These lists start empty rather than null, so callers can iterate over them or add to them
     * without null checks.
     */
    public ArrayList<ViaPoint> viaPoints = new ArrayList();
    public int priority;
    public int userTag;
    public int mode;

    public ArrayList<CameraInfo> cameras = new ArrayList();
    public ArrayList<String> roadNames = new ArrayList();
    public ArrayList<Sign> signs = new ArrayList();

    public int sceneType;
    public int sortKey = 0;

    public GuidanceInfo() {
    }
}
