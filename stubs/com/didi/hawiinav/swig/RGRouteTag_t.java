// Stand-in for the navigation engine's native route tag (key, value, position) struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGRouteTag_t {
    private String key;
    private String value;
    private RGGeoPoint_t pos = new RGGeoPoint_t();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public RGGeoPoint_t getPos() {
        return pos;
    }
}
