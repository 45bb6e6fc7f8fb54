/*
 * Supplies descriptors to the animation thread, which checks isReady and hasNewDescriptor before
 * peeking or taking.
 */
package app.camera4;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface CameraDescriptorProvider {
    boolean isReady();
    MapAutoCameraDescriptor peekDescriptor();
    MapAutoCameraDescriptor takeDescriptor();
    boolean hasNewDescriptor();
}
