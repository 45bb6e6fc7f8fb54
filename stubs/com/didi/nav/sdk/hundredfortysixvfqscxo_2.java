// Stand-in for the navigation SDK's map host contract under its short name: only the host type that the map views name.
package com.didi.nav.sdk;

public interface hundredfortysixvfqscxo_2 {

    interface hundredfortysixvfqscxo_3 {
    }
}
