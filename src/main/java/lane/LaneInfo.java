/*
 * A mutable holder whose fields are all public and also have plain setters, so it can be filled
 * either way; no value is checked or converted.
 */
package lane;

import com.didi.map.outer.model.LatLng;

/**
 * One lane item handed to the navigation's host: its id, kind and type, where it is, how far
 * ahead, its text and whether it is shown and highlighted.
 */
public class LaneInfo {
    /**
     * Until set, numbers are 0, flags false, and position and text null.
     */
    public long id;
    public int type;
    public int distance;
    public boolean visible;
    public LatLng position;
    public boolean highlight;
    public String text;
    public int kind;

    public void setId(long id) { this.id = id; }
    public void setType(int type) { this.type = type; }
    public void setDistance(int distance) { this.distance = distance; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setPosition(LatLng position) { this.position = position; }
    public void setHighlight(boolean highlight) { this.highlight = highlight; }
    public void setText(String text) { this.text = text; }
    public void setKind(int kind) { this.kind = kind; }
}
