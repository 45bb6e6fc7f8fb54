/*
 * Gets the view model for an order tab from a per-tab creator, scoped to the given
 * ViewModelStoreOwner; tabs without a creator get null.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListViewModel

class OrderSelectorViewModelFactory {
    /**
     * The inferred value type is InstantOrderListViewModelCreator, which lets createViewModel
     * return the concrete view model type.
     */
    private val factories by lazy {
        mapOf(OrderTabType.HH_SELECTOR to InstantOrderListViewModelCreator())
    }

    fun createViewModel(tabType: OrderTabType, owner : ViewModelStoreOwner): InstantOrderListViewModel? {
        return factories[tabType]?.createViewModel(owner)
    }

    interface ViewModelCreator {
        fun createViewModel(owner : ViewModelStoreOwner): OrderSelectorActivity.TabViewModel?
    }

    private class InstantOrderListViewModelCreator : ViewModelCreator {
        override fun createViewModel(owner : ViewModelStoreOwner): InstantOrderListViewModel {
            // ViewModelProvider returns the instance already in the owner's store and creates one
            // only on first request, so calls with the same owner share a view model.
            return ViewModelProvider(owner).get(InstantOrderListViewModel::class.java)
        }
    }
}
