// Stand-in for the navigation SDK's auto-camera executor: applies a camera descriptor and reports the camera's state.
package com.didi.navi.core.auto;

import com.didi.map.outer.model.animation.BaseAnimation;

public interface OnMapAutoCameraExecutor {
    void executeAction(MapAutoCameraDescriptor descriptor, BaseAnimation.AnimationListener listener);

    void checkParam(MapAutoCameraDescriptor descriptor);

    MapAutoCameraDescriptor getContextParam();
}
