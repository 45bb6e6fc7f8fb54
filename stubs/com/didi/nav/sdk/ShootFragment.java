// Stand-in for the navigation SDK's order host page: what the trip presenters ask of the page holding them (play-order mode and its panel's bottom margin).
package com.didi.nav.sdk;

public class ShootFragment {

    public interface OrderHostView {
        boolean getPlayOrderMode();

        int getPlayOrderBottomMargin();
    }
}
