/*
 * Static text helper; the private constructor prevents instances.
 */
package ob0;

/**
 * Text checks.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
