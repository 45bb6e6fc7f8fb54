// Stand-in for the business SDK's face-verification provider contract: supplies the context the face SDK starts with.
package com.didi.sdk.business.api;

import android.content.Context;

public interface FaceVerifyProvider {
    Context getConfig();
}
