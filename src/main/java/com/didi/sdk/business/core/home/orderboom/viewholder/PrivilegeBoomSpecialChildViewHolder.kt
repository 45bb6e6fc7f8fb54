/*
 * Shows one special privilege child entry as a RecyclerView row through the multitype
 * ItemViewBinder: onCreateViewHolder inflates the row binding, and onBindViewHolder fills in the
 * title, icon, price text, tags and a rebuilt list of description views, then sets a row click
 * listener. A click first reports the item to the constructor's callback, then opens its jump URL
 * when that URL is not empty.
 */
package com.didi.sdk.business.core.home.orderboom.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.tools.utils.TextUtil
import databinding.ItemPrivilegeBoomSpecialChildBinding
import databinding.ItemPrivilegeTagBinding
import me.drakeet.multitype.ItemViewBinder
import fu.TagItem

class PrivilegeBoomSpecialChildViewHolder(private val clickCallback: (child: PrivilegeListResponse.Special.Child) -> Unit) :
    ItemViewBinder<PrivilegeListResponse.Special.Child, PrivilegeBoomSpecialChildViewHolder.ChildViewHolder>() {

    companion object {}

    override fun onBindViewHolder(holder: ChildViewHolder, item: PrivilegeListResponse.Special.Child) {
        holder.binding.tvTitle.text = item.title
        holder.binding.nivOrderCategoryIcon.load(item.iconUrl)
        holder.binding.tvPriceTypeText.text = item.priceText
        // The safe cast passes null instead of throwing when tags is not a mutable list.
        holder.binding.tagFlowLayout.setTags(item.tags as? MutableList<TagItem>)
        // 逐个处理，用于区分item的样式
        holder.binding.llDescContainer.removeAllViews()
        // Rows are recycled, so the container is emptied first, or else descriptions from an
        // earlier item would stay.
        val descriptions = item.descList
        val descCount = descriptions?.size ?: 0
        item.descList?.forEachIndexed { index, description ->
            val descTag = ItemPrivilegeTagBinding.inflate(LayoutInflater.from(holder.itemView.context)).also {
                it.tvTag.text = description
            }
            // Every description except the last gets an 8dp bottom margin. For example, with three
            // descriptions, indices 0 and 1 get the margin and index 2 keeps default params. A
            // null list gives a count of 0, and the loop is skipped.
            if (index < descCount - 1) {
                descTag.root.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomMargin = R.dimen._8_dp.getDimenPixelSize()
                }
            }
            holder.binding.llDescContainer.addView(descTag.root)
        }
        // The listener is set again on every bind so that it holds the current item, not one from
        // an earlier bind of this recycled row.
        holder.binding.root.setOnClickListener {
            handleItemClick(item, holder, it)
        }
    }

    private fun handleItemClick(
        item: PrivilegeListResponse.Special.Child,
        holder: ChildViewHolder,
        view: View
    ) {
        // The callback runs whether or not a jump URL is present.
        clickCallback(item)
        if (!TextUtil.isEmptyText(item.jumpUrl)) {
            HomePageNameResolver.getInstance().openUrl(holder.itemView.context, item.jumpUrl ?: "")
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChildViewHolder {
        return ChildViewHolder(ItemPrivilegeBoomSpecialChildBinding.inflate(inflater, parent, false))
    }

    class ChildViewHolder(val binding: ItemPrivilegeBoomSpecialChildBinding) : RecyclerView.ViewHolder(binding.root)
}
