// Stand-in for the map SDK's disk store of bitmap bytes: the contract that a bitmap cache's config hands in.
package com.didi.map.common;

import java.io.InputStream;

public interface DiskCache {

    void save(String path, byte[] data);

    /** The saved bytes of the path, or null when none are saved. */
    InputStream getInputStream(String path);
}
