// Stand-in for the plug-in framework host (OSGi): no framework runs here, the app starts as a plain app, so there is no bundle.
package framework;

import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

public final class FrameworkHost {
    private static final FrameworkHost INSTANCE = new FrameworkHost();

    public static FrameworkHost getInstance() {
        return INSTANCE;
    }

    /** The app's own bundle; none without a framework. */
    public Bundle getBundle() {
        return null;
    }

    /** The running plug-in framework; none here. */
    public Framework getFramework() {
        return null;
    }
}
