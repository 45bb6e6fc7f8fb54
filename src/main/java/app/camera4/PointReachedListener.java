/*
 * Callbacks for when a descriptor's movement starts and when its point is reached.
 */
package app.camera4;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface PointReachedListener {

    void onPointStart(MapAutoCameraDescriptor descriptor);

    void onPointReached(MapAutoCameraDescriptor descriptor);
}
