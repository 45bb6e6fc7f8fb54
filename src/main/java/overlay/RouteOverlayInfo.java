/*
 * An immutable record of a broadcast's fields. The label is passed to the VoiceMessage constructor
 * as the text to speak and is also kept in its own field. getType overrides VoiceMessage's type
 * with the broadcast's own type, so code that reads a message's type through VoiceMessage sees
 * this value.
 */
package overlay;

import navmodel.VoiceMessage;

/**
 * A guidance broadcast as the navigation hands it to its host: the message to speak (its label)
 * with the engine's broadcast fields.
 */
public class RouteOverlayInfo extends VoiceMessage {
    public final int type;
    public final int level;
    public final int source;
    public final String label;
    public final String extra;
    public final int count;
    public final int version;
    public final int mode;
    public final long timestamp;
    public final int scene;
    public final boolean enabled;
    public final String duration;

    public RouteOverlayInfo(int type, int level, int source, String label, String extra, int count, int version,
                            int mode, long timestamp, int scene, boolean enabled, String duration) {
        // Java requires the super constructor to run first, so the label reaches VoiceMessage
        // before any field here is assigned.
        super(label);
        this.type = type;
        this.level = level;
        this.source = source;
        this.label = label;
        this.extra = extra;
        this.count = count;
        this.version = version;
        this.mode = mode;
        this.timestamp = timestamp;
        this.scene = scene;
        this.enabled = enabled;
        this.duration = duration;
    }

    @Override
    public int getType() {
        return type;
    }
}
