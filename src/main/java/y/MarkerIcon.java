/*
 * Mutable value pairing a BitmapDescriptor icon with two float anchor values, anchorU and anchorV,
 * which can be read and written through the public fields or the getters and setters.
 */
package y;

import com.didi.common.map.model.BitmapDescriptor;

public class MarkerIcon {
    /**
     * Leaves icon null and both anchors at 0f until the setters or the fields are written.
     */
    public MarkerIcon() {

    }

    public BitmapDescriptor icon;
    public float anchorU;

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchorV(float anchorV) {
        this.anchorV = anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setAnchorU(float anchorU) {
        this.anchorU = anchorU;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float anchorV;
    public MarkerIcon(BitmapDescriptor icon, float anchorU, float anchorV) {
        this.icon = icon;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }
}
