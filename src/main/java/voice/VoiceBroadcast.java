/*
 * Plain data holder: every field is public and set directly, with no checks and no defaults beyond
 * zero and null.
 */
package voice;

/**
 * One voice prompt of the guidance: its text, sound status and play settings.
 */
public class VoiceBroadcast {
    public String text;
    public int status;
    public int label;
    public String extra;
    public int count;
    public int priority;
    public int level;
    public int flag;
    public int extraFlag;
    public long timestamp;
    public long ttl;
}
