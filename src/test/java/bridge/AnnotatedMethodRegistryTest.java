/*
 * Builds an AnnotatedMethodRegistry from a module name and one class. It checks that each
 * @ExportedMethod is listed under every name in its annotation and found by any of them, together
 * with its declaring class, and that methods without the annotation are left out.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bridge module's exported methods: listed under each of their names, and found by name. */
@RunWith(RobolectricTestRunner.class)
public class AnnotatedMethodRegistryTest {

    /**
     * open is exported under two names, and hidden has no annotation.
     */
    public static class Module {
        @ExportedMethod({"open", "openPage"})
        public void open() {
        }

        public void hidden() {
        }
    }

    @Test
    public void listsAndFindsTheExportedMethodsOnly() throws Exception {
        AnnotatedMethodRegistry registry = new AnnotatedMethodRegistry("page",
                new HashSet<>(Collections.singletonList(Module.class)));
        // Before methodNames() has been called, even an exported name is not found, so the lookups
        // below follow the listing.
        assertNull(registry.findMethod("open"));

        JSONArray names = registry.methodNames();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            listed.add(names.getString(i));
        }
        // The names are sorted because the registry's order is not relied on.
        Collections.sort(listed);
        assertEquals(List.of("open", "openPage"), listed);
        assertEquals(Module.class.getMethod("open"), registry.findMethod("openPage"));
        assertEquals(Module.class, registry.findMethodClass("open"));
        assertNull(registry.findMethod("hidden"));
    }
}
