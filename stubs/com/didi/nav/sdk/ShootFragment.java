// Stand-in for the navigation SDK's order host page: what the trip presenters ask of the page holding them (play-order mode and its panel's bottom margin, the trip's fee label).
package com.didi.nav.sdk;

public class ShootFragment {

    public interface OrderHostView {
        boolean getPlayOrderMode();

        int getPlayOrderBottomMargin();

        /** The fee label (distance and time so far) the page shows for the trip. */
        app.nav.api.FeeLabelData getFeeLabelData();
    }
}
