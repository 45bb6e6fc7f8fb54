/*
 * Mutable record of a keyed item carrying level, count, enabled flag, time, priority, description
 * and an optional title, with a natural order given by its time alone.
 */
package data;

public class ScheduledItem implements Comparable<ScheduledItem> {
    public String key;
    public int level;
    public int count;
    public boolean enabled;
    public long time;
    public int priority;
    public String description;
    public String title;

    /**
     * Delegates to the six-argument constructor and then sets priority; that shorter constructor
     * leaves priority at 0 and title null.
     */
    public ScheduledItem(String key, int level, int count, boolean enabled, long time, int priority, String description) {
        this(key, level, count, enabled, time, description);
        this.priority = priority;
    }

    public ScheduledItem(String key, int level, int count, boolean enabled, long time, String description) {
        this.key = key;
        this.level = level;
        this.count = count;
        this.enabled = enabled;
        this.time = time;
        this.description = description;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getLevel() {
        return this.level;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getKey() {
        return this.key;
    }

    @Override // java.lang.Comparable
    public int compareTo(ScheduledItem scheduledItem) {
        // Ascending by time: returns 1 when this item is later, 0 when equal and -1 when earlier,
        // so times 5 versus 3 give 1 and a sort puts the 3 first; items with equal time but
        // different keys compare as 0.
        return scheduledItem.getTime() < this.time ? 1 : scheduledItem.getTime() == this.time ? 0 : -1;
    }

    public long getTime() {
        return this.time;
    }

    public int getPriority() {
        return this.priority;
    }
}
