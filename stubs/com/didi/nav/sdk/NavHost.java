// Stand-in for the navigation SDK's host contract: only the order host view type that the pages name.
package com.didi.nav.sdk;

public interface NavHost {

    interface OrderHostView {
    }
}
