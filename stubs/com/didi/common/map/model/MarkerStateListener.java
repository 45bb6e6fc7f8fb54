// Stand-in for the vendor-neutral map layer's marker state listener under its short name; no member of it is called.
package com.didi.common.map.model;

public interface MarkerStateListener {
}
