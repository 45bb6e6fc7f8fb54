// Stand-in for the vendor-neutral map layer's marker state listener; no member of it is called.
package com.didi.common.map.model;

public interface MarkerStateListener {
}
