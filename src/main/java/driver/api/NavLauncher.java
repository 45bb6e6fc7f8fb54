/*
 * Starts navigation from a Context to an end latitude and longitude, passing a sign string.
 */
package driver.api;

import android.content.Context;

import annotations.Keep;

@Keep
public interface NavLauncher {
    void launch(Context activity, double endLat, double endLng, String sign);
}
