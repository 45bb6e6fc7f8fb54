// Stand-in for the vendor-neutral map layer's element animation; no member of it is called.
package com.didi.common.map.model.animation;

public abstract class Animation {
}
