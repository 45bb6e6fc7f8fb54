/*
 * Plain holder pairing a tag with keyed objects and keyed byte arrays.
 */
package vdr.trace;

import java.util.HashMap;

public class ResourceHolder {
    public String tag;
    public HashMap<String, Object> objects = new HashMap<>();
    public HashMap<String, byte[]> blobs = new HashMap<>();
}
