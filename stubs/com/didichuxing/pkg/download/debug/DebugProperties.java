// Stand-in for the package-download SDK's debug switches: reads them from system properties.
package com.didichuxing.pkg.download.debug;

public final class DebugProperties {
    public static final DebugProperties INSTANCE = new DebugProperties();

    private DebugProperties() {
    }

    /** True when the system property "pkg.download.apkInDebug" is "true". */
    public boolean isApkInDebug() {
        return Boolean.getBoolean("pkg.download.apkInDebug");
    }
}
