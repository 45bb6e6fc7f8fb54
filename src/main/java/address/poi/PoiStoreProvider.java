/*
 * Returns the address POI store after running the other store provider's getStore only for its
 * setup; that call's result is dropped, and it must come before getInstance.
 */
package address.poi;

import android.content.Context;

import com.sdk.draritix.store.AddressPoiStore;

/**
 * The store home and company addresses are kept in. The POI store provider registers the "didimap"
 * cache host first, which the "didimap_address" store's name needs.
 */
public class PoiStoreProvider {

    public static AddressPoiStore getStore(Context context) {
        ee0.PoiStoreProvider.getStore(context);
        return AddressPoiStore.getInstance(context.getApplicationContext());
    }
}
