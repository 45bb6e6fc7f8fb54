/*
 * Counts a collection's elements without failing on null, alongside the empty checks it inherits.
 */
package com.sdk.address.fastframe;

import java.util.Collection;

/**
 * The empty checks of {@link util.CollectionUtils} under the address module's name, plus a
 * null-safe size.
 */
public class CollectionUtil extends util.CollectionUtils {

    /** The number of elements, 0 for null. */
    public static int size(Collection<?> collection) {
        // A null collection counts as 0, so callers need no null check before comparing or
        // looping.
        return collection == null ? 0 : collection.size();
    }
}
