/*
 * Keeps the navigation adapter given at construction in a final field, so one view works on one
 * adapter for its whole life.
 */
package app.navigation.base;

import com.didi.nav.sdk.common.NavigationAdapter;

/**
 * Base of a navigation page's navigator view: it works on the page's navigation adapter.
 */
public class BaseNavigatorView {
    public final NavigationAdapter navigationAdapter;

    public BaseNavigatorView(NavigationAdapter navigationAdapter) {
        this.navigationAdapter = navigationAdapter;
    }
}
