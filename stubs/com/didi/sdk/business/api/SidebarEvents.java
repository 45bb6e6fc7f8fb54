// Stand-in for the business SDK's side-bar events: what a side-bar listener hears from EventManager.
package com.didi.sdk.business.api;

public interface SidebarEvents {

    interface Listener {
        /** The side bar's cached data is to be dropped. */
        void onCacheClear();
    }
}
