// Stand-in for the map SDK's bubble image options base: id, layer and day/night, with a key of the resources used.
package com.didi.map.base.bubble;

public abstract class BaseBubbleBitmapOpt {
    private final String id;
    private final long layerId;
    private boolean night;

    public BaseBubbleBitmapOpt(String id) {
        this(id, 0);
    }

    public BaseBubbleBitmapOpt(String id, long layerId) {
        this.id = id;
        this.layerId = layerId;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    /** The image file of an icon index; options without files have none. */
    public String getFileName(int index) {
        return null;
    }

    /** A key naming the resources these options draw with. */
    public abstract String getResourcePaths();

    @Override
    public String toString() {
        return id + "|" + layerId + "|" + night + "|";
    }
}
