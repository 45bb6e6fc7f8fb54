/*
 * Plain mutable record of navigation data with only public fields and no behavior; with no
 * initializers or constructor, each field starts at its Java default of null, false or zero.
 */
package app.navigation;

public class NavDataInfo2 {
    public String text;
    public boolean enabled;
    public long startTime;
    public int type;
    public int level;
    public byte[] payload;
    public int mode;
    public int priority;
    public int count;
    public long timestamp;
    public long duration;
    public int code;
    public String label;
    public int offset;
    public int status;
    public String message;
    public String audioPath;
    public String extra;
    public int flag;
    public int extraFlag;
    public long ttl;
    public int source;
    public int version;
    public int scene;
}
