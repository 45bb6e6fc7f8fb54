/*
 * Returns the shared PoiStore for the application context. On the first call it ensures that a
 * fixed host name is registered with the host manager, by registering a provider that returns the
 * existing hosts plus that name. The static initialized flag limits this step to once per class
 * load.
 */
package ee0;

import android.content.Context;

import com.sdk.draritix.store.PoiStore;

import java.util.ArrayList;
import java.util.Collections;

import hosts.ConstantHolder;
import hosts.HostProvider;

public class PoiStoreProvider {
    public static boolean initialized;

    public static PoiStore getStore(Context context) {
        if (!initialized) {
            HostProvider provider = ConstantHolder.getHostManager().getProvider();
            ArrayList hosts = new ArrayList();
            if (provider != null) {
                Collections.addAll(hosts, ConstantHolder.getHostManager().getProvider().getHosts());
            }

            // The name is appended after the existing hosts; if it is already present, no provider
            // is re-registered.
            if (!hosts.contains("didimap")) {
                hosts.add("didimap");
                ConstantHolder.getHostManager().registerHosts(new HostProvider() {
                    @Override
                    public String[] getHosts() {
                        // The provider returns the list built in this call, not hosts that are
                        // registered with the manager later.
                        ArrayList list = hosts;
                        return (String[])list.toArray(new String[list.size()]);
                    }
                });
            }

            initialized = true;
        }

        // context must be non-null; the store is obtained with the application context rather than
        // the caller's own context.
        return PoiStore.getInstance(context.getApplicationContext());
    }
}
