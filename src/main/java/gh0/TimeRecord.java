/*
 * Mutable label and time pair, defaulting to null and zero.
 */
package gh0;

public class TimeRecord {

    public String label = null;
    public long time = 0l;

    public TimeRecord() {
    }
}
