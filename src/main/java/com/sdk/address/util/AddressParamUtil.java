/*
 * Decides from the page param whether the user may save a new place.
 */
package com.sdk.address.util;

import com.sdk.poibase.AddressParam;

public class AddressParamUtil {

    /**
     * Whether the page offers "add a new place": for a signed-in user picking a start or
     * destination.
     */
    public static boolean isAddAddressEnabled(AddressParam addressParam) {
        if (addressParam == null || addressParam.getUserInfoCallback == null) {
            return false;
        }
        String uid = addressParam.getUserInfoCallback.getUid();
        // Needs a non-empty uid and an address type of 1 or 2; any other type, such as 3, gives
        // false even for a signed-in user.
        return uid != null && !uid.isEmpty() && (addressParam.addressType == 1 || addressParam.addressType == 2);
    }
}
