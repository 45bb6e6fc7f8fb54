/*
 * Navigator view for the play-order page; it hands its NavigationAdapter to BaseNavigatorView and
 * adds nothing of its own.
 */
package app.navigation.playorder;

import app.navigation.base.BaseNavigatorView;

import com.didi.nav.sdk.common.NavigationAdapter;

public class NavigatorViewImpl extends BaseNavigatorView implements PlayOrderContract.NavigatorView {
    public NavigatorViewImpl(NavigationAdapter navigationAdapter) {
        super(navigationAdapter);
    }
}
