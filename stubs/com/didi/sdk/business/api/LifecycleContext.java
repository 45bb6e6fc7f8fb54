// Stand-in for the business SDK's lifecycle context: the Application a lifecycle callback runs for and whether it is the main process.
package com.didi.sdk.business.api;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class LifecycleContext {
    private final Application application;

    public LifecycleContext(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /** Whether this process is the app's main process (its name is the package name). */
    public boolean isMainProcess() {
        if (application == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.pid == Process.myPid()) {
                    return application.getPackageName().equals(p.processName);
                }
            }
        }
        return true;
    }
}
