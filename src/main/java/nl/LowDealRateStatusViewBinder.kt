/*
 * Binds a low-deal-rate item into a RecyclerView row through the multitype ItemViewBinder
 * contract. onCreateViewHolder inflates StatusItemBinding and wraps it in the holder.
 * onBindViewHolder fills the title, subtitle, highlighted price, tip, arrow and option columns
 * from the item. Whether the tip and arrow show depends on whether info.url is empty, and the
 * row's click listener opens that url and reports a click. An exposure is reported on every bind,
 * including rebinds of recycled holders.
 */
package nl

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.ralbera.StatusItemBinding
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.api.ThemeColors
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.TextUtil
import me.drakeet.multitype.ItemViewBinder

/**
 * The context is used to look up the arrow tint and is passed to openUrl when a row is tapped.
 */
class LowDealRateStatusViewBinder(private val mContext: Context) : ItemViewBinder<dl.LowDealRateModel.Item, LowDealRateStatusViewBinder.LowDealRateStatusViewHolder>() {

    override fun onBindViewHolder(holder: LowDealRateStatusViewHolder, item: dl.LowDealRateModel.Item) {
        // 上报曝光
        fl.DriverListenTracker.trackExposure(0, item.id)

        val mBinding = holder.binding
        mBinding.tvTitle.text = item.name
        mBinding.tvSubtitle.text = item.desc
        mBinding.tvPrice.text = TextUtil.highlightText(
            item.info?.value,
            ThemeColors.instance().primaryColor()
        )

        // 没有 url 时隐藏提示文案
        if (TextUtils.isEmpty(item.info?.url)) {
            // Both branches set visibility explicitly because holders are recycled, so a row would
            // otherwise keep the previous item's state.
            mBinding.tvTip.visibility = View.GONE
        } else {
            mBinding.tvTip.visibility = View.VISIBLE
        }
        // The tip text is assigned even when the view is hidden, so it holds the current item's
        // title either way.
        mBinding.tvTip.text = item.info?.title
        
        // 没有 url 时隐藏右侧箭头
        if (TextUtils.isEmpty(item.info?.url)) {
            mBinding.ivMore.visibility = View.GONE
        } else {
            mBinding.ivMore.visibility = View.VISIBLE
        }

        // 加载图标
        mBinding.ivIcon.loadImage(item.info?.url)

        try {
            // The tint is reapplied on every bind. If the lookup throws, only a log line is
            // written and the arrow keeps its current tint.
            val tint = AppCompatResources.getColorStateList(mContext, R.color.main_color)
            mBinding.ivMore.imageTintList = tint
        } catch (e: Exception) {
            // 容错处理，如果颜色获取失败，保持原样
            AppLogger.logger().log("LowDealRateStatusViewBinder ivMore imageTintList failed")
            e.printStackTrace()
        }

        // 整个 item 可点击，url 不为空时打开 url
        mBinding.llContainer.setOnClickListener {
            // The listener is replaced on each bind, so a tap always acts on the item most
            // recently bound to this holder.
            onItemClick(item, this, it)
        }

        // 按选项数量展示单列或双列
        when (item.options?.size) {
            // A list with one option shows the single block. Two options show the double block.
            1 -> {
                mBinding.llSingle.visibility = View.VISIBLE
                mBinding.llDouble.visibility = View.GONE
                mBinding.tvSingleLabel.text = item.options?.get(0)?.label
                mBinding.tvSingleTitle.text = item.options?.get(0)?.title
                mBinding.tvSingleValue.text = item.options?.get(0)?.value
                mBinding.tvSingleSub.text = item.options?.get(0)?.url
            }
            2 -> {
                mBinding.llSingle.visibility = View.GONE
                mBinding.llDouble.visibility = View.VISIBLE
                mBinding.tvLabel1.text = item.options?.get(0)?.label
                mBinding.tvTitle1.text = item.options?.get(0)?.title
                mBinding.tvValue1.text = item.options?.get(0)?.value
                mBinding.tvSub1.text = item.options?.get(0)?.url

                mBinding.tvLabel2.text = item.options?.get(1)?.label
                mBinding.tvTitle2.text = item.options?.get(1)?.title
                mBinding.tvValue2.text = item.options?.get(1)?.value
                mBinding.tvSub2.text = item.options?.get(1)?.url
            }
            else -> {
                // A null list, an empty list, or one with three or more options lands here, so
                // both blocks are hidden. For example, three options display nothing.
                mBinding.llSingle.visibility = View.GONE
                mBinding.llDouble.visibility = View.GONE
            }
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LowDealRateStatusViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = StatusItemBinding.inflate(inflater, parent, false)
        return LowDealRateStatusViewHolder(binding)
    }

    class LowDealRateStatusViewHolder(val binding: StatusItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The url is opened only when it is non-empty, because isEmpty treats null and "" alike. The
     * click is reported in every case, with "" sent when the title is null.
     */
    private fun onItemClick(item: dl.LowDealRateModel.Item, binder: LowDealRateStatusViewBinder, view: View) {
        if (!TextUtils.isEmpty(item.info?.url)) {
            item.info?.url?.let {
                HomePageNameResolver.instance().openUrl(binder.mContext, it)
            }
        }
        // 上报点击
        fl.DriverListenTracker.trackClick(0, item.id, item.info?.title ?: "")
    }
}
