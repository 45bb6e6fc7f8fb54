/*
 * Builds ids through IdFactory from the current time in seconds. The time is corrected by an
 * offset from a TimeOffsetSource service looked up in the framework's bundle context on every
 * call. The count argument is passed through unchanged.
 */
package q30;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

import bridge.IdResolver;
import bridge.TimeOffsetSource;

/**
 * IdResolver implementation that uses the framework's time offset service
 */
public class FrameworkIdResolver implements IdResolver {

    public final Framework mFramework;

    public FrameworkIdResolver(Framework framework) {
        mFramework = framework;
    }

    @Override
    public String resolve(int count) {
        final BundleContext bundleContext = mFramework.getBundleContext();
        final ServiceReference<TimeOffsetSource> timeInfoSR = bundleContext.getServiceReference(
                TimeOffsetSource.class);
        final TimeOffsetSource timeOffsetSource = bundleContext.getService(timeInfoSR);

        final int nowInSeconds = (int) (System.currentTimeMillis() / 1000);
        // The offset is read as milliseconds and truncated to whole seconds, so an offset of 2500
        // ms adds 2 seconds. If the service object is null, the uncorrected local clock is used.
        final int timestamp = timeOffsetSource == null ?
                nowInSeconds : nowInSeconds + (int) (timeOffsetSource.getOffset() / 1000);


        return IdFactory.generateId(timestamp, count);
    }
}
