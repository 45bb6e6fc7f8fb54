/*
 * Builds the fragment for an order tab by looking up a per-tab creator; only HH_SELECTOR has one,
 * so any other tab type yields null, and each call returns a new fragment.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.fragment.app.Fragment
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantListFragment

class OrderSelectorFragmentFactory {
    /**
     * The map's value type is inferred from its single entry, so create() here returns
     * InstantListFragment with no cast.
     */
    private val factories by lazy {
        mapOf(OrderTabType.HH_SELECTOR to InstantListFragmentCreator())
    }

    fun createFragment(tabType: OrderTabType): InstantListFragment? {
        return factories[tabType]?.create()
    }

    interface FragmentCreator {
        fun create(): Fragment
    }

    private class InstantListFragmentCreator : FragmentCreator {
        override fun create(): InstantListFragment {
                return InstantListFragment()
        }
    }
}
