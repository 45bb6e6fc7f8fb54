// Stand-in for the navigation SDK's auto-camera executor: applies a camera descriptor and reports the camera's state.
package com.didi.navi.core.auto;

import com.didi.map.outer.model.animation.hundredfortysixebeuzzxc_2;

public interface OnMapAutoCameraExecutor {
    void executeAction(MapAutoCameraDescriptor descriptor, hundredfortysixebeuzzxc_2.hundredfortysixvfqscxo_2 listener);

    void checkParam(MapAutoCameraDescriptor descriptor);

    MapAutoCameraDescriptor getContextParam();
}
