// Stand-in for the address SDK's host callback: told where the user currently is.
package addresscallback;

import android.content.Context;

public interface ManagerCallback {

    void onCurrentLocation(Context context, double lat, double lng, String packageName);
}
