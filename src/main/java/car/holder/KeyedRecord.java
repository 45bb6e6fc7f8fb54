/*
 * Holds a String key given at construction, plus a name and start and end times that stay null
 * until their setters run.
 */
package car.holder;

/** 带多字段的 Holder */
public class KeyedRecord {
    public String key;
    public String name;
    /**
     * These are boxed Long values, so unboxing an unset time into a long throws
     * NullPointerException.
     */
    public Long startTime;
    public Long   endTime;
    public KeyedRecord(String key) { this.key = key; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }
    public Long getEndTime() { return endTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    public String getKey() { return key; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Long getStartTime() { return startTime; }
}
