// Stand-in for the navigation SDK's order host contract: its host view is the one page that the other host-view names describe.
package com.didi.nav.sdk;

public interface OrderHostContract {
    interface OrderHostView extends HostContract.OrderHostView, ShootFragment.OrderHostView {
    }
}
