// Stand-in for the driving recorder's service as the transfer SDK finds it through the service locator.
package transfer;

import android.content.Context;

public interface DriverRecorderService {
    boolean isUsable(Context context);
}
