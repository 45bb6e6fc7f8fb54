/*
 * Joins the ints with underscores in their given order; null counts as empty.
 */
package hint;

/**
 * The key of a route made from the hint types shown along it, e.g. {3, 7} gives "3_7"; no hints
 * give "".
 */
public final class HintTypeHelper {
    private HintTypeHelper() {
    }

    public static String toRouteKey(int[] hintTypes) {
        if (hintTypes == null || hintTypes.length == 0) {
            return "";
        }
        StringBuilder key = new StringBuilder();
        // Numbers are written as they are, so {-1, 2} gives "-1_2", and a single {5} gives "5"
        // with no separator.
        for (int i = 0; i < hintTypes.length; i++) {
            if (i > 0) {
                key.append('_');
            }
            key.append(hintTypes[i]);
        }
        return key.toString();
    }
}
