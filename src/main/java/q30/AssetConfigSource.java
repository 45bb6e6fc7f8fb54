/*
 * Opens the default config of a bundle from the app's assets. It looks up the Application as a
 * service in the framework's bundle context, then uses its AssetManager to open
 * swarm/config/<symbolicName>/default.
 */
package q30;

import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

import app.bridge3.StreamOpener;

/**
 * StreamOpener implementation to find the config of the specified bundle which presents in assets
 */
public class AssetConfigSource implements StreamOpener {

    public final Framework framework;

    public AssetConfigSource(Framework framework) {
        this.framework = framework;
    }

    @Override
    public InputStream openStream(String symbolicName) throws IOException {
        // TextUtils.isEmpty is true for both null and "", so an empty name is rejected as well as
        // a null one.
        if (TextUtils.isEmpty(symbolicName)) {
            throw new IllegalArgumentException("Bundle symbolic name must not be null");
        }

        final BundleContext bundleContext = framework.getBundleContext();
        final ServiceReference<Application> applicationSR =
                bundleContext.getServiceReference(Application.class);

        final Application application = bundleContext.getService(applicationSR);

        final AssetManager assetManager = application.getAssets();
        final String fileName = "swarm/config/" + symbolicName + "/default";
        // The caller owns the returned stream and must close it. AssetManager.open throws an
        // IOException when no asset exists at that path.
        final InputStream inputStream = assetManager.open(fileName);

        return inputStream;
    }
}
