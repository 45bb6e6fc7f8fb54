// Stand-in for the navigation SDK's X-order business presenter: only its type is asked (whether an order view is one).
package com.didi.nav.sdk.driver.xorder;

public class XOrderBusinessPresenter {
}
