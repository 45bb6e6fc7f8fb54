/*
 * Groups header-style name/value pairs into a read-only map from each name to all of its values.
 * Keys are sorted without regard to case, with null first, and the request body is stored under
 * the null key.
 */
package lg0;

import didihttp.Headers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ParamGrouper {

    /**
     * Compares Nullable values whilst preferring null to non-null.
     */
    public static final Comparator<String> NULL_FIRST_COMPARATOR =
            new Comparator<String>() {
                @Override public int compare(String a, String b) {
                    // Identity comparison also covers the case where both values are null.
                    if (a == b) return 0;
                    if (a == null) return -1;
                    if (b == null) return 1;
                    return String.CASE_INSENSITIVE_ORDER.compare(a, b);
                }
            };

    public static Map<String, List<String>> groupParams(Headers params, String requestBody) {
        // Because the map compares keys without regard to case, "Accept" and "accept" are the same
        // key. Input a=1, A=2 produces one entry, "a" → [1, 2]. TreeMap keeps the spelling that
        // was inserted first.
        Map<String, List<String>> result = new TreeMap<>(NULL_FIRST_COMPARATOR);
        for (int i = 0, size = params.size(); i < size; i++) {
            String name = params.name(i);
            String value = params.value(i);

            // A new list is built for every pair, copying the values already stored and then
            // adding the new one, because the stored lists are unmodifiable. Values keep their
            // input order.
            List<String> allValues = new ArrayList<>();

            List<String> otherValues = result.get(name);
            if (otherValues != null) {
                allValues.addAll(otherValues);
            }

            allValues.add(value);

            result.put(name, Collections.unmodifiableList(allValues));
        }

        if (requestBody != null) {
            // A null key is allowed here only because of NULL_FIRST_COMPARATOR, since TreeMap's
            // natural ordering would throw on null.
            result.put(null, Collections.unmodifiableList(Collections.singletonList(requestBody)));
        }

        result = Collections.unmodifiableMap(result);
        return result;
    }
}
