/*
 * Holds the page's navigation adapter, fixed at construction and public, so subclasses and callers
 * share the same instance.
 */
package navbase;

import com.didi.nav.sdk.common.NavigationAdapter;

/**
 * Base of a navigation page's navigation UI: it works on the page's navigation adapter.
 */
public class NavigationViewBase {
    public final NavigationAdapter navAdapter;

    public NavigationViewBase(NavigationAdapter navAdapter) {
        this.navAdapter = navAdapter;
    }
}
