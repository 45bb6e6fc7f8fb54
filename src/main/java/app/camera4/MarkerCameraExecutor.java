/*
 * Applies camera descriptors to a single map marker rather than the map camera. executeAction
 * moves and rotates the marker and ends each action immediately. getContextParam reports the
 * marker's current rotation and position, the current time and the last applied index back as a
 * descriptor.
 */
package app.camera4;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.BaseMarkerOptions;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

public final class MarkerCameraExecutor implements OnMapAutoCameraExecutor {
    /**
     * Target of every action; when null, actions end at once and getContextParam returns an empty
     * descriptor.
     */
    public BaseMarker marker;
    /**
     * Index of the last descriptor applied; -1 until the first executeAction with a center.
     */
    public int lastIndex = -1;

    public MarkerCameraExecutor(BaseMarker marker) {
        this.marker = marker;
    }

    @Override
    public void executeAction(MapAutoCameraDescriptor descriptor,
            com.didi.map.outer.model.animation.BaseAnimation.AnimationListener action) {
        // Missing input still ends the action so the end callback fires; the marker and lastIndex
        // stay unchanged.
        if (descriptor == null || descriptor.center == null || marker == null) {
            action.onAnimationEnd();
            return;
        }
        lastIndex = descriptor.index;

        // Apply position and rotation to map marker
        BaseMarkerOptions options = marker.getOptions();
        // The options are read, given both values, then written back with setOptions, so rotation
        // and position change together.
        options.rotation(descriptor.rotateAngle);
        options.position(descriptor.center);
        marker.setOptions(options);
        // Completes synchronously, so no timed movement runs between descriptors.
        action.onAnimationEnd();
    }

    @Override
    public void checkParam(MapAutoCameraDescriptor descriptor) {

    }

    @Override
    public MapAutoCameraDescriptor getContextParam() {
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        if (marker == null){
            return descriptor;
        }
        descriptor.rotateAngle = marker.getRotation();
        descriptor.center = marker.getPosition();
        // endTime is stamped now, so the context describes the marker as of this call.
        descriptor.endTime = HWSystem.currentTime();
        descriptor.index = lastIndex;
        return descriptor;
    }
}
