/*
 * Navigation UI for play orders. It is built on the base navigation view from a NavigationAdapter
 * and adds no behaviour of its own.
 */
package nav.playorder;

import com.didi.nav.sdk.common.NavigationAdapter;

import navbase.NavigationViewBase;

public class NavigationViewImpl extends NavigationViewBase implements NavigationView.Ui {


    public NavigationViewImpl(NavigationAdapter navAdapter) {
        super( navAdapter);
    }
}
