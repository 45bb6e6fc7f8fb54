/*
 * Holds heat map settings whose fields start at the default constants, with toString listing all
 * four values for logging.
 */
package map.heat;

public class XHeatInfoApolloBean {
    /**
     * Starts at the literal 0.75, the same value as defaultHeatAlpha, rather than referring to
     * that constant.
     */
    public double mHeatAlpha = 0.75d;
    /**
     * The static constants declared below are set during class initialization, which finishes
     * before any instance field initializer runs.
     */
    public int mMaxRadius = defaultMaxRadius;
    public long mFrequency = defaultFrequency;
    public int mZoom = defaultZoom;

    public static final long defaultFrequency = 180;
    public static final int defaultMaxRadius = 50000;
    public static final int defaultZoom = 7;
    public static final double defaultHeatAlpha = 0.75d;

    @Override
    public String toString() {
        return "XHeatInfoApolloBean{" +
                "mFrequency=" + mFrequency +
                ", mMaxRadius=" + mMaxRadius +
                ", mHeatAlpha=" + mHeatAlpha +
                ", mZoom=" + mZoom +
                '}';
    }
}
