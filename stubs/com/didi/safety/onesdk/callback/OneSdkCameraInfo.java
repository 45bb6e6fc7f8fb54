// Stand-in: TODO
package com.didi.safety.onesdk.callback;

public class OneSdkCameraInfo {
}
