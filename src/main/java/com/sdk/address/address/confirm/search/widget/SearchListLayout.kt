/*
 * A LinearLayout that inflates search_list_layout and switches it among four states: loading, no
 * network, no result and a result list. Each show method makes one of these views visible and
 * hides the other three, so the last call wins. The list adapter is created during construction,
 * so results and the item listener can be passed in as soon as the view exists.
 */
package com.sdk.address.address.confirm.search.widget

import address.poi.adapter.PoiSelectAddressAdapter
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.sdk.address.R
import com.sdk.address.widget.TouchListView
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.recsug.RpcRecSug
import java.util.ArrayList

class SearchListLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var mPoiSelectParam: PoiSelectParam<*,*>? = null

    //  搜索列表adapter
    private lateinit var mContentListAdapter: PoiSelectAddressAdapter


    private lateinit var mAddressContentListView: TouchListView
    /**
     * Order matters: the layout must be inflated before findViewById, and the list view must be
     * assigned before initContentListAdapter, which reads it as a lateinit property.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.search_list_layout, this)

        mAddressContentListView = findViewById(R.id.list_content)
        initContentListAdapter()
    }

    fun setPoiSelectParam(mPoiSelectParam: PoiSelectParam<*, *>?) {
        this.mPoiSelectParam = mPoiSelectParam
    }

    fun showLoading() {
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = VISIBLE
        findViewById<Group>(R.id.no_result_group).visibility = GONE
        mAddressContentListView.visibility = GONE
        findViewById<Group>(R.id.no_network_group).visibility = GONE
    }

    //   用户提示没有网络
    fun showNoNetwork(errorMessage: String?, callback: () -> Unit) {
        // A null or empty message keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(errorMessage)) {
            findViewById<TextView>(R.id.no_network_text).text = errorMessage
        }
        findViewById<Group>(R.id.no_result_group).visibility = GONE
        mAddressContentListView.visibility = GONE
        findViewById<Group>(R.id.no_network_group).visibility = VISIBLE
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = GONE
        // Each call replaces the retry listener, so only the latest callback runs; tapping retry
        // does not change any visibility here, the callback must do that.
        findViewById<TextView>(R.id.no_network_try_text).setOnClickListener {
            callback.invoke()
        }

    }
     private fun initContentListAdapter() {
         mContentListAdapter = PoiSelectAddressAdapter(context)
         mAddressContentListView.setAdapter(mContentListAdapter)
     }

    //  显示无搜索结果
    fun showNoResult() {
        mAddressContentListView.visibility = GONE
        findViewById<Group>(R.id.no_network_group).visibility = GONE
        findViewById<Group>(R.id.no_result_group).visibility = VISIBLE
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = GONE

    }

    fun showSearchResults(isRec: Boolean , trackParameterForChild: RpcRecSug.RecSugSource, addresses: ArrayList<RpcPoi>) {
        findViewById<Group>(R.id.no_result_group).visibility = GONE
        findViewById<Group>(R.id.no_network_group).visibility = GONE
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = GONE

        // Sizes the list to this layout's measured height, which is 0 if the layout has not been
        // measured yet.
        mAddressContentListView.getLayoutParams().height = measuredHeight

        mAddressContentListView.visibility = VISIBLE

        // The adapter gets the new rows first, then notifyDataSetChanged makes the list redraw
        // them.
        mContentListAdapter.setData(isRec, addresses,trackParameterForChild)
        mContentListAdapter.notifyDataSetChanged()

    }

    fun setOnItemSelectedListener(onItemSelectedListener: PoiSelectAddressAdapter.OnDragClickListener?) {
        // A null listener is ignored, so a listener set earlier stays in place.
        if (onItemSelectedListener != null) {
            mContentListAdapter.setDragListener(onItemSelectedListener)

        }

    }
}
