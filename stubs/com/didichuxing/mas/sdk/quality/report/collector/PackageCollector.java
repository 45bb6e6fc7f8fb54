// Stand-in for the quality SDK's package collector: the app's package name (from the analytics SDK's context).
package com.didichuxing.mas.sdk.quality.report.collector;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

public class PackageCollector {

    public static String getPackageName() {
        Context context = Omega.getContext();
        return context == null ? "" : context.getPackageName();
    }
}
