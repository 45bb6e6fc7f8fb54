/*
 * Binds one privilege item to a RecyclerView row for the multitype adapter. onCreateViewHolder
 * inflates the generated view binding, and onBindViewHolder fills the title and two styled
 * descriptions and attaches a click listener. A click first reports the item through the
 * constructor callback, then routes to the item's url if one is present.
 */
package com.didi.sdk.business.core.home.orderboom.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.tools.getColorCompat
import me.drakeet.multitype.ItemViewBinder
import databinding.PrivilegeItemBinding

/**
 * 权益项Binder
 *
 * @see [PrivilegeListResponse.Data.Item]
 */
class PrivilegeItemViewBinder(private val clickCallback: (PrivilegeListResponse.Data.Item) -> Unit) :
    ItemViewBinder<PrivilegeListResponse.Data.Item, PrivilegeItemViewBinder.ViewHolder>() {
    
    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself when it lays out
        // the holder.
        val binding = PrivilegeItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
    
    public override fun onBindViewHolder(holder: ViewHolder, item: PrivilegeListResponse.Data.Item) {
        holder.binding.tvTitle.text = item.title
        
        // Left and right descriptions use identical styling arguments, so editing only one call
        // makes the two columns render differently.
        holder.binding.tvDescLeft.text = com.didi.sdk.tools.utils.TextUtil.styleBracedSpans(
            item.leftDesc,
            24,
            HIGHLIGHT_COLOR,
            true
        )
        holder.binding.tvDescRight.text = com.didi.sdk.tools.utils.TextUtil.styleBracedSpans(
            item.rightDesc,
            24,
            HIGHLIGHT_COLOR,
            true
        )
        // The listener is replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        holder.binding.root.setOnClickListener { onItemClicked(item, holder, it) }
    }


    private fun onItemClicked(item: PrivilegeListResponse.Data.Item, holder: ViewHolder, v: View?) {
        // The callback fires before navigation and also fires when the url is empty.
        clickCallback.invoke(item)
        if (!com.didi.sdk.tools.utils.TextUtil.isEmpty(item.url)) {
            // The Elvis fallback only satisfies the nullable type.
            HomePageNameResolver.getInstance().resolve(holder.itemView.context, item.url ?: "")
        }
    }
    
    
    class ViewHolder(val binding: PrivilegeItemBinding) : RecyclerView.ViewHolder(binding.root)
    
    companion object {
        /**
         * Resolved once, when the companion object is first loaded.
         */
        private val HIGHLIGHT_COLOR = getColorCompat(R.color.color_FA6528)
    }
}
