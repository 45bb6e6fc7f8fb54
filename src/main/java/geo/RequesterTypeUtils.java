/*
 * A null context gives an empty string instead of throwing; otherwise the result is the
 * poi_requester_type string resource.
 */
package geo;

import android.content.Context;

import com.sdk.address.R;

/** Who asks the POI service: the app's requester type, from its resources. */
public class RequesterTypeUtils {
    public static String getRequesterType(Context context) {
        return context == null ? "" : context.getString(R.string.poi_requester_type);
    }
}
