// Stand-in for the navigation SDK's map host contract: only the host type that the map views name.
package com.didi.nav.sdk;

public interface MapHostContract {

    interface MapHost {
    }
}
