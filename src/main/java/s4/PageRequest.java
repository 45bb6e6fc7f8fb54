/*
 * Mutable holder of everything a page request carries; ready starts false until a caller sets it.
 */
package s4;

import android.content.Context;

import com.sdk.poibase.model.parkline.ParkLineParam;

public class PageRequest {
    public String tag;
    public Context context;
    public ParkLineParam parkLineParam;
    public PageListener listener;
    public boolean ready = false;

}
