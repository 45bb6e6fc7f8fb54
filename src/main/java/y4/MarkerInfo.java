/*
 * Plain data holder for a marker's title, map position and alpha.
 */
package y4;

import com.didi.map.outer.model.LatLng;

public class MarkerInfo {

    public String title;

    public LatLng position;

    public float alpha;
}
