/*
 * Plain data for a map marker: position, title, snippet, a Bitmap and an icon resource id;
 * position and bitmap start null.
 */
package nav.model;

import android.graphics.Bitmap;

import com.didi.common.map.model.LatLng;

public class MarkerInfo {
    public LatLng position = null;
    public String title;
    public String snippet;
    public Bitmap bitmap = null;
    public int iconRes;

    public MarkerInfo() {
    }
}
