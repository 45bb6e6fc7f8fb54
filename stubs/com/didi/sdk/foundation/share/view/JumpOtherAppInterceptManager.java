// Stand-in for the share SDK's jump interceptor: nothing to ask the driver here, so the jump goes on.
package com.didi.sdk.foundation.share.view;

import android.content.Context;

import com.didi.sdk.business.api.ShareServiceProvider;

import functions.NoArgCallback;
import kotlin.Unit;

public class JumpOtherAppInterceptManager {

    public static void intercept(Context context, ShareServiceProvider.JumpThirdPlatform platform, NoArgCallback<Unit> jumpNext) {
        if (jumpNext != null) {
            jumpNext.invoke();
        }
    }
}
