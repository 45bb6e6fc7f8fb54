/*
 * Contract supplying the current latitude and longitude, each queried with a Context.
 */
package app.common2;

import android.content.Context;

public interface LocationProvider {
    double getLatitude(Context context);
    double getLongitude(Context context);
}
