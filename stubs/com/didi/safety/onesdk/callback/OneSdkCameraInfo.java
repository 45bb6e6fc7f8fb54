// Stand-in for the identity-check SDK's camera report: the preview size, facing and orientation in use.
package com.didi.safety.onesdk.callback;

public class OneSdkCameraInfo {
    public int previewWidth;
    public int previewHeight;
    public int facing;
    public int orientation;
}
