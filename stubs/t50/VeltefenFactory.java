// Stand-in for the eID cloud-read SDK's factory: the SDK is not available here, so start-up is refused.
package t50;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

import u50.VeltefenCallback;

public class VeltefenFactory {
    /** The code the SDK gives when this device cannot read cards. */
    public static final int NOT_AVAILABLE = -13010;

    public static VeltefenSdk create(VeltefenInitParams params, VeltefenCallback callback) {
        VeltefenSdk sdk = new VeltefenSdk();
        callback.onFailed(NOT_AVAILABLE);
        return sdk;
    }
}
