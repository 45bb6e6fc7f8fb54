// Stand-in for the network foundation's media type under a short name: the parsed type text (see media.MediaType).
package app.mime;

import media.MediaType;

public final class MimeType {
    private final MediaType type;

    private MimeType(MediaType type) {
        this.type = type;
    }

    /** The media type of the given text, or null when it is not of the form type/subtype. */
    public static MimeType parse(String text) {
        MediaType type = MediaType.parse(text);
        return type == null ? null : new MimeType(type);
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
