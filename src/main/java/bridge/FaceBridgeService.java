/*
 * Each default method only forwards to its partner: convert calls buildFaceBundle and back again,
 * and getExtras calls buildFaceParams and back again. Callers may use either name once an
 * implementation overrides one name of each pair. With neither name overridden, the two defaults
 * keep calling each other until the stack overflows.
 */
package bridge;

import android.os.Bundle;

import java.util.Map;

/**
 * Turns a verification request bundle into the bundle and extra parameters the face/identity SDK
 * takes. Implementations are found by alias through the service registry and write each pair
 * under one of its names: convert or buildFaceBundle, getExtras or buildFaceParams.
 */
public interface FaceBridgeService {

    default Bundle convert(Bundle bundle) {
        return buildFaceBundle(bundle);
    }

    default Map<String, Object> getExtras(Bundle bundle) {
        return buildFaceParams(bundle);
    }

    default Bundle buildFaceBundle(Bundle bundle) {
        return convert(bundle);
    }

    default Map<String, Object> buildFaceParams(Bundle bundle) {
        return getExtras(bundle);
    }
}
