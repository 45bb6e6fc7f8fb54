/*
 * Gives a page type or name from the class name alone: an eager singleton holds one PageResolver,
 * whose three methods all share one rule.
 */
package com.didi.sdk.business.core.orderselector.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Names the order-selector module's pages for tracking: its activities and fragments are the ones
 * whose class names carry "OrderSelector"; other pages get null.
 */
public final class OrderSelectorPageResolver {
    public static final String PAGE_NAME = "order_selector";

    private static final OrderSelectorPageResolver INSTANCE = new OrderSelectorPageResolver();
    private final PageResolver pageResolver = new PageResolver();

    public static OrderSelectorPageResolver getInstance() {
        return INSTANCE;
    }

    public PageResolver getPageResolver() {
        return pageResolver;
    }

    public static final class PageResolver {
        private static String resolve(Object page) {
            // Matches on the simple class name, so OrderSelectorActivity gives "order_selector",
            // while InstantListFragment and anonymous classes, whose simple name is empty, give
            // null.
            return page != null && page.getClass().getSimpleName().contains("OrderSelector") ? PAGE_NAME : null;
        }

        public String getPageType(Activity activity) {
            return resolve(activity);
        }

        public String getPageType(Fragment fragment) {
            return resolve(fragment);
        }

        public String getPageName(Fragment fragment) {
            return resolve(fragment);
        }
    }
}
