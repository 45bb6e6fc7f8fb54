// Stand-in for the logging SDK's text helper: cuts a text to a number of UTF-8 bytes without splitting a character.
package log;

import java.nio.charset.StandardCharsets;

public final class CommonUtil {

    private CommonUtil() {
    }

    /** The text, or its longest start that fits in maxBytes UTF-8 bytes; null stays null. */
    public static String limitStringBytes(String text, int maxBytes) {
        if (text == null || text.getBytes(StandardCharsets.UTF_8).length <= maxBytes) {
            return text;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            int len = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + len > maxBytes) {
                break;
            }
            bytes += len;
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }
}
