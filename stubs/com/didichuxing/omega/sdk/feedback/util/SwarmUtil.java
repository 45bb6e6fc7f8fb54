// Stand-in for the analytics SDK's feedback helper: hands out the application that Omega was started with.
package com.didichuxing.omega.sdk.feedback.util;

import android.app.Application;
import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

public class SwarmUtil {

    public static Application getApplication() {
        Context ctx = Omega.getContext();
        return ctx instanceof Application ? (Application) ctx : null;
    }
}
