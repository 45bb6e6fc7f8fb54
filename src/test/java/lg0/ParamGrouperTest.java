/*
 * Checks that ParamGrouper.groupParams merges name/value pairs into a map keyed without regard to
 * case, and that it places the request body first under a null key.
 */
package lg0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import didihttp.Headers;

/** Request parameters are grouped by name, case aside, with the body first under no name. */
public class ParamGrouperTest {

    @Test
    public void repeatedNamesCollectTheirValuesAndTheBodyComesFirst() {
        Map<String, List<String>> groups = ParamGrouper.groupParams(
                new Headers("city", "1", "Token", "a", "CITY", "2"), "{\"x\":1}");
        Iterator<Map.Entry<String, List<String>>> it = groups.entrySet().iterator();
        Map.Entry<String, List<String>> first = it.next();
        // Iteration order matters here: the body entry must come first, so the returned map keeps
        // insertion order.
        assertNull(first.getKey());
        assertEquals(Collections.singletonList("{\"x\":1}"), first.getValue());
        // city and CITY merge into one group that a lookup by City finds, so keys compare without
        // case. The values stay in their original order.
        assertEquals(Arrays.asList("1", "2"), groups.get("City"));
        // There are three entries: the body, the merged city group and Token.
        assertEquals(3, groups.size());
    }
}
