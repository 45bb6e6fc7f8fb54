// Stand-in for the address SDK's host callback: told where the user currently is.
package addresscallback;

import android.content.Context;

public interface ManagerCallback {

    void onCurrentLocation(Context context, double lat, double lng, String packageName);

    /** Asks the host to open its page for the place (e.g. sign-in before setting home/company). */
    void openPoiDetail(Context context, double lat, double lng, String packageName);
}
