/*
 * Builds a frame holding the card list and the hidden error page, then wires both to the shared
 * view model. Order updates redraw the cards, failure updates swap which of the two is visible,
 * and retry asks for the first load again.
 */
package com.didi.sdk.business.core.orderselector.view.instant_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.orderselector.ui.ErrorPageInstantBinding
import app.orderselector.ui.InstantOrderCardBinding
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.OrderSelectorViewModelFactory

/**
 * The order selector's instant-order tab: one card for each order the backend lists, or the error
 * page with a retry button when the list could not be had.
 */
class InstantListFragment : Fragment() {
    private lateinit var listView: LinearLayout
    private lateinit var errorPage: ErrorPageInstantBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        listView = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(listView)
        // Inflated into root and attached there, so it lies over the list; it stays hidden until a
        // fetch fails.
        errorPage = ErrorPageInstantBinding.inflate(inflater, root, true)
        errorPage.root.visibility = View.GONE
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The page's store holds the view model, so the selector page sees the same one.
        val viewModel = OrderSelectorViewModelFactory().createViewModel(OrderTabType.HH_SELECTOR, requireActivity())!!
        errorPage.noticeTitleView.setText(R.string.hh_orderselector_instant_error_title)
        errorPage.noticeMsgView.setText(R.string.hh_orderselector_instant_error_msg)
        errorPage.noticeRetryBtn.setText(R.string.hh_orderselector_instant_retry)
        // A tap while a request is in flight does nothing, since requestOnFirstIn returns early
        // until the answer comes.
        errorPage.noticeRetryBtn.setOnClickListener { viewModel.requestOnFirstIn() }

        // Bound to the view's lifecycle, so the observers end with the view; a new view's
        // observers get the last values replayed, redrawing the cards and error state without a
        // new fetch.
        viewModel.orderList.observe(viewLifecycleOwner, Observer { showOrders(it) })
        viewModel.fetchFailed.observe(viewLifecycleOwner, Observer { failed ->
            errorPage.root.visibility = if (failed) View.VISIBLE else View.GONE
            listView.visibility = if (failed) View.GONE else View.VISIBLE
        })
        // Only the first creation fetches; after recreation the view model's last values fill the
        // screen.
        if (savedInstanceState == null) {
            viewModel.requestOnFirstIn()
        }
    }

    private fun showOrders(orders: List<BroadOrder>) {
        // Every update rebuilds all cards; an empty list leaves the list blank, not the error
        // page.
        listView.removeAllViews()
        for (order in orders) {
            // attachToParent true adds each card to listView in order, showing the order's from
            // and to addresses.
            val card = InstantOrderCardBinding.inflate(layoutInflater, listView, true)
            card.addressFromView.text = order.mFromAddr
            card.addressToView.text = order.mToAddr
        }
    }
}
