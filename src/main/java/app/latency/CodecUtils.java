/*
 * Static helpers. getValue runs two empty hooks and returns defaultValue(). isAlphanumeric accepts
 * only ASCII digits and letters. toBytes cuts a char array at its first NUL.
 */
package app.latency;

public class CodecUtils {

    public static void init() {
    }

    public static String getValue() {
        prepare();
        init();
        return defaultValue();
    }

    public static void prepare() {
    }

    public static String defaultValue() {
        return "";
    }

    /**
     * Returns true for an empty array. 48 to 57 are the ASCII digit codes, so any byte outside the
     * digit and both letter ranges gives false, negative bytes included.
     */
    public static boolean isAlphanumeric(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if ((data[i] < 48 || data[i] > 57) && (data[i] < 'A' || data[i] > 'Z')) {
                if (data[i] < 'a' || data[i] > 'z') {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies the chars up to the first '\0' into bytes, keeping only the low byte of each char.
     */
    public static byte[] toBytes(char[] chars) {
        byte[] bytes = new byte[chars.length];
        int count;
        for (count = 0; count < chars.length; count++) {
            char c = chars[count];
            if (c == '\0') {
                break;
            }
            bytes[count] = (byte) c;
        }
        // count is the index of the first NUL, or the full length if there is none; e.g.
        // {'a','b','\0','c'} gives 2 bytes.
        byte[] result = new byte[count];
        System.arraycopy(bytes, 0, result, 0, count);
        return result;
    }
}
