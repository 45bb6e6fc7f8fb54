// Stand-in for the vendor-neutral map layer's camera under its short name: the target (hundredfortysixebeuzzxc).
package com.didi.common.map.model;

public class hundredfortysixcbqpdmuw_2 {
    public LatLng hundredfortysixebeuzzxc;

    public hundredfortysixcbqpdmuw_2(LatLng target) {
        this.hundredfortysixebeuzzxc = target;
    }
}
