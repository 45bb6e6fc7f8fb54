/*
 * Resolves page names for analytics by asking the order module, found at call time through
 * ServiceLocator, to name a fragment or an activity. The shared resolver is a lambda implementing
 * getPageName. Both getPageType defaults build on that same lookup, so when the locator yields
 * null the name is null instead of an error.
 */
package orderinfo;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import orderapi.OrderServingApi;
import servicelocator.ServiceLocator;

/**
 * Names the order pages for analytics, as the order module (OrderServingApi) names them.
 */
public final class OrderInfoPageResolver {

    /** Names a fragment, or null when it is none of the order pages. */
    public interface PageResolver {
        String getPageName(Fragment fragment);

        default String getPageType(Fragment fragment) {
            return getPageName(fragment);
        }

        /** Names an activity as the order module names it, or null. */
        default String getPageType(Activity activity) {
            OrderServingApi orders = ServiceLocator.load(OrderServingApi.class).get();
            return orders == null ? null : orders.getPageNameProvider().getActivityPageName(activity);
        }
    }

    private static final OrderInfoPageResolver INSTANCE = new OrderInfoPageResolver();

    public final PageResolver pageResolver = fragment -> {
        // The lookup runs on every call rather than once, so the name comes from whatever module
        // the locator supplies at that moment.
        OrderServingApi orders = ServiceLocator.load(OrderServingApi.class).get();
        return orders == null ? null : orders.getPageNameProvider().getFragmentPageName(fragment);
    };

    public static OrderInfoPageResolver getInstance() {
        return INSTANCE;
    }

    public PageResolver getPageResolver() {
        return pageResolver;
    }
}
