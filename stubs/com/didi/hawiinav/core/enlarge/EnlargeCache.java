// Stand-in for the navigation SDK's cache of junction enlargement pictures: only the entry type that callers name.
package com.didi.hawiinav.core.enlarge;

public class EnlargeCache {

    public static class Entry {
    }
}
