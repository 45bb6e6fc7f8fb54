/*
 * Mutable settings record for mode, threshold, level, time window, tag and label. Every field is
 * read and written through plain accessors with no validation or cross-field checks.
 */
package nav.model;

public class ModeConfig {
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_ALTERNATE = 4;

    /**
     * Defaults are mode MODE_DEFAULT and threshold 260, which the full constructor overrides.
     */
    public int mode = MODE_DEFAULT;
    public int threshold = 260;
    /**
     * Only setLabel assigns label, so it stays null after either constructor.
     */
    public String label;
    public int level;
    public long startTime;
    public long endTime;
    public String tag = "";

    /**
     * Zeroing startTime and level repeats Java's defaults, and endTime is also left at 0.
     */
    public ModeConfig() {
        startTime = 0;
        level = 0;
    }

    public ModeConfig(String tag, int mode, int threshold, int level, long startTime, long endTime) {
        this.tag = tag;
        this.mode = mode;
        this.threshold = threshold;
        this.level = level;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getMode() {
        return mode;
    }

    public String getLabel() {
        return label;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getTag() {
        return tag;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
