// Stand-in for the analytics SDK's debug floating view: no view is shown, so uninit only marks it gone.
package com.didichuxing.omega.sdk.uicomponents.floatingview;

public final class FloatingViewApi {
    private static volatile boolean shown;

    private FloatingViewApi() {
    }

    public static void uninit() {
        shown = false;
    }
}
