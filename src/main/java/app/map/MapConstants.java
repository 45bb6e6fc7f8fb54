package app.map;

/**
 * 地图相关常量
 */
public class MapConstants {

    /** 每个图层级别占用的 z-index 区间 */
    private static final int Z_INDEX_LEVEL_SPAN = 100;

    /** 图层级别的起始 z-index：级别越高越靠上，每级留 100 个位置给该层的元素 */
    public static int getZIndex(int level) {
        return level * Z_INDEX_LEVEL_SPAN;
    }

    /** 默认质量值 */
    public static final int DEFAULT_QUALITY = 30;

    /** 地图缩放级别 */
    public static final int LEVEL_1 = 1;

    /** 地图缩放级别 */
    public static final int LEVEL_10 = 10;

    /** 地图缩放级别 */
    public static final int LEVEL_15 = 15;

    /** 地图缩放级别 */
    public static final int LEVEL_16 = 16;

    /** 地图缩放级别 */
    public static final int LEVEL_2 = 2;

    /** 地图缩放级别 */
    public static final int LEVEL_3 = 3;

    /** 地图缩放级别 */
    public static final int LEVEL_4 = 4;

    /** 地图缩放级别 */
    public static final int LEVEL_5 = 5;

    /** 地图缩放级别 */
    public static final int LEVEL_6 = 6;

    /** 地图缩放级别 */
    public static final int LEVEL_7 = 7;

    /** 地图缩放级别 */
    public static final int LEVEL_8 = 8;

    /** 地图缩放级别 */
    public static final int LEVEL_9 = 9;

    /** 质量值 - 高 */
    public static final int QUALITY_HIGH = 85;

    /** 质量值 - 高(备用) */
    public static final int QUALITY_HIGH_ALT = 90;

    /** 质量值 - 接近最高 */
    public static final int QUALITY_NEAR_MAX = 95;

    /** 质量值 - 接近最高(备用) */
    public static final int QUALITY_NEAR_MAX_ALT = 95;

    /** 质量值 - 低 */
    public static final int QUALITY_LOW = 65;

    /** 质量值 - 最高 */
    public static final int QUALITY_MAX = 100;

    /** 质量值 - 中等 */
    public static final int QUALITY_MEDIUM = 70;

    /** 质量值 - 中低 */
    public static final int QUALITY_MID_LOW = 73;

    /** 质量值 - 中高 */
    public static final int QUALITY_MID_HIGH = 75;

    /** 质量值 - 中 */
    public static final int QUALITY_MID = 68;

    /** 质量值 - 中(备用) */
    public static final int QUALITY_MID_ALT = 74;

    /** 质量值 - 最低级别 */
    public static final int QUALITY_LOWEST = 60;

    /** 标记物最大尺寸 */
    public static final int SIZE_LARGE = 120;

    /**
     * The z-index of an overlay layer: layers stack in the order of their numbers.
     */
    public static int getLevel(int layer) {
        return layer;
    }

    /**
     * 获取默认质量值 
     * 
     * @return 默认质量值
     */
    public static int getDefaultSize() {
        // Returns the quality constant, 30, not a size.
        return DEFAULT_QUALITY;
    }

    /**
     * 根据缩放级别获取质量值 
     * 
     * @param level 缩放级别
     * @return 质量值
     */
    public static int getQualityForLevel(int level) {
        // Level-to-quality table; levels 11 to 14 and any unlisted level return DEFAULT_QUALITY.
        switch (level) {
            case LEVEL_1:
                return QUALITY_HIGH;
            case LEVEL_2:
                return QUALITY_HIGH_ALT;
            case LEVEL_3:
                return QUALITY_MAX;
            case LEVEL_4:
            case LEVEL_5:
                return QUALITY_NEAR_MAX;
            case LEVEL_6:
                return QUALITY_MID_HIGH;
            case LEVEL_7:
                return QUALITY_MEDIUM;
            case LEVEL_8:
                return QUALITY_LOW;
            case LEVEL_9:
                return QUALITY_MID_LOW;
            case LEVEL_10:
                return QUALITY_MID_ALT;
            case LEVEL_15:
                return QUALITY_LOWEST;
            case LEVEL_16:
                return QUALITY_MID;
            default:
                // 默认质量值
                return DEFAULT_QUALITY;
        }
    }

    /**
     * 获取最大标记物尺寸
     * 
     * @return 最大标记物尺寸
     */
    public static int getMaxSize() {
        return SIZE_LARGE;
    }
}
