/*
 * Option holder a caller fills before asking for updates, with NORMAL interval and repeating
 * updates by default. setIntervalMode and setTag forward to setInterval and setModuleKey, so both
 * spellings write the same field.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * How a listener wants updates: the interval, whether they repeat, and who asks.
 */
public class DIDILocationUpdateOption {

    /**
     * Each mode carries its interval in milliseconds, from 500 up to 72000; getValue and
     * getIntervalMs return the same number.
     */
    public enum IntervalMode {
        SUPER_HIGH_FREQUENCY(500),
        HIGH_FREQUENCY(1000),
        NORMAL(3000),
        LOW_FREQUENCY(9000),
        BATTERY_SAVE(36000),
        MORE_BATTERY_SAVE(72000);

        private final long intervalMs;

        IntervalMode(long intervalMs) {
            this.intervalMs = intervalMs;
        }

        public long getValue() {
            return intervalMs;
        }

        public long getIntervalMs() {
            return intervalMs;
        }
    }

    private IntervalMode interval = IntervalMode.NORMAL;
    private boolean autoUpdate = true;
    private String moduleKey;
    private String caller;

    public IntervalMode getInterval() {
        return interval;
    }

    public void setInterval(IntervalMode interval) {
        this.interval = interval;
    }

    public void setIntervalMode(IntervalMode interval) {
        setInterval(interval);
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    /** The business tag is the module key the SDK checks. */
    public void setTag(String tag) {
        setModuleKey(tag);
    }
}
