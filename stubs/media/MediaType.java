// Stand-in for the network foundation's media type: a parsed "type/subtype; params" text.
package media;

public final class MediaType {
    private final String text;

    private MediaType(String text) {
        this.text = text;
    }

    /** The media type of the given text, or null when it is not of the form type/subtype. */
    public static MediaType parse(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        int slash = trimmed.indexOf('/');
        if (slash <= 0 || slash == trimmed.length() - 1) {
            return null;
        }
        return new MediaType(trimmed);
    }

    @Override
    public String toString() {
        return text;
    }
}
