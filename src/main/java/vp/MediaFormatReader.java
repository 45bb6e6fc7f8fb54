/*
 * Read-only view of media format entries, looked up by string key such as width, height or mime.
 */
package vp;

public interface MediaFormatReader {
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_MIME = "mime";

    String getString(String key);

    int getInteger(String key);

}
