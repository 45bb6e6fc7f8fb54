/*
 * Static helper that turns a pin address change into one map_pin_address_changed event through the
 * analytics SDK.
 */
package addresshelper;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.PoiSelectParam;

import java.util.HashMap;
import java.util.Map;

/** Reports what the address pages do. */
public final class AddressTracker {
    /**
     * Private constructor; the class only holds static methods.
     */
    private AddressTracker() {
    }

    /** The pin's address changed: which place, its rank in the candidates, what moved the pin and where the address came from. */
    public static void reportAddressChanged(PoiSelectParam<?, ?> param, String poiId, String displayName, String rank,
                                            String operation, String source, String searchId) {
        Map<String, Object> attrs = new HashMap<>();
        // Without a param the product and caller ids are left out; the other six keys are always
        // present, possibly with null values.
        if (param != null) {
            attrs.put("product_id", param.productid);
            attrs.put("caller_id", param.callerId);
        }
        attrs.put("poi_id", poiId);
        attrs.put("displayname", displayName);
        attrs.put("rank", rank);
        attrs.put("operation", operation);
        attrs.put("source", source);
        attrs.put("search_id", searchId);
        Omega.trackEvent("map_pin_address_changed", attrs);
    }
}
