/*
 * Shows a vertical list of fee and deduction rows and turns taps on them into intents on a shared
 * PublishSubject, a URL callback and tracking events. setCouponData stores the callback, hands the
 * list to the adapter and attaches it. Binding reads the subject and goods view set earlier, so
 * rows bound before those setters run emit nothing and show no goods view. Checkable rows send
 * channel-specific intents through sendCheckIntent. Other rows with a deduction URL pass it to the
 * callback. Every bind logs a switch event, and taps log a check event.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fin.pay.pay.util.OmegaUtils
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.util.ConstantKit
import io.reactivex.subjects.PublishSubject

class KfPaymentCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val mAdapter = PaymentCouponAdapter()
    /**
     * Receives item.deductionURL when a non-checkable row with a non-blank URL is tapped.
     */
    private var mItemClickCallback: ((String) -> Unit)? = null
    /**
     * A single view instance: a view can have only one parent, so it ends up in whichever
     * channel-110 row bound last.
     */
    private var mGoodsView: View? = null
    private var mPublishSubject: PublishSubject<UniversalMainPayIntent>? = null

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }

    fun setGoodsView(goodsView: View?) {
        mGoodsView = goodsView
    }

    fun setPublishSubject(publishSubject: PublishSubject<UniversalMainPayIntent>?) {
        mPublishSubject = publishSubject
    }

    fun setCouponData(list: List<UniversalViewModel.TotalFeeItem>, callback: (String) -> Unit) {
        this.mItemClickCallback = callback
        mAdapter.setData(list)
        // Setting the adapter again on each call makes the new list show without any notify call,
        // which setData alone does not trigger.
        setAdapter(mAdapter)
    }

    inner class PaymentCouponAdapter : RecyclerView.Adapter<PaymentCouponViewHolder>() {
        private var mDataList: List<UniversalViewModel.TotalFeeItem>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentCouponViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.kf_payment_coupon_item_view, parent, false)
            return PaymentCouponViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Stays null until setData, so the list has zero rows before then.
            return mDataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: PaymentCouponViewHolder, position: Int) {
            // getOrNull keeps an out-of-range position from throwing; bindItem then returns early
            // and the tracking event gets all-null fields.
            val item = mDataList?.getOrNull(position)
            holder.bindItem(item)
            // Runs on every bind, including rebinds while scrolling, so one row can log several
            // switch events.
            trackDeductionSwitch(item)
        }

        fun setData(list: List<UniversalViewModel.TotalFeeItem>) {
            mDataList = list
        }
    }

    inner class PaymentCouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mGoodsContainer: FrameLayout = itemView.findViewById(R.id.item_goods_container)

        private val mIcon: ImageView = itemView.findViewById(R.id.item_coupon_icon)
        private val mTitle: TextView = itemView.findViewById(R.id.item_coupon_title)
        private val mIvTag: ImageView = itemView.findViewById(R.id.item_coupon_tag)
        private val mFee: TextView = itemView.findViewById(R.id.item_coupon_fee)
        private val mIvCheckBox: ImageView = itemView.findViewById(R.id.item_coupon_select)
        private val mIvArrow: ImageView = itemView.findViewById(R.id.item_coupon_arrow)

        fun bindItem(item: UniversalViewModel.TotalFeeItem?) {
            // A null item returns early and leaves the recycled holder showing whatever it bound
            // before.
            item ?: return
            ConstantKit.loadImage(itemView.context, item.iconUrl, mIcon)
            ConstantKit.loadImage(itemView.context, item.tagUrl, mIvTag)
            mTitle.text = item.title
            mFee.text = item.fee

            if (item.isCheckable) {
                mIvCheckBox.visibility = View.VISIBLE
                val isSelected = item.isSelected
                mIvCheckBox.isSelected = isSelected
                // A preselected row emits its checked intent again each time it binds; for
                // example, a channel-177 row sends AddChannelID on every rebind.
                if (isSelected) {
                    sendCheckIntent(item, true)
                }
                itemView.setOnClickListener {
                    // Captured at bind time, so a tap sends the opposite of the state at the last
                    // bind: a row bound as selected sends false until it is rebound with new data.
                    val willIntercept = isSelected
                    sendCheckIntent(item, !willIntercept)
                    // CheckBoxClick goes out for every checkable channel, while sendCheckIntent
                    // emits only for channels 119 and 177.
                    mPublishSubject?.onNext(UniversalMainPayIntent.CheckBoxClick(item.channelId, !willIntercept))
                    trackDeductionCheck(item, !willIntercept)
                }
            } else {
                mIvCheckBox.visibility = View.INVISIBLE
                val deductionUrl = item.deductionURL
                if (!deductionUrl.isNullOrBlank()) {
                    mIvArrow.visibility = View.VISIBLE

                    itemView.setOnClickListener {
                        mItemClickCallback?.invoke(item.deductionURL)
                        trackDeductionCheck(item, null)
                    }
                } else {
                    mIvArrow.visibility = View.INVISIBLE
                    // Clearing the listener matters because a recycled holder would otherwise keep
                    // a listener bound to an earlier item.
                    itemView.setOnClickListener(null)
                }
            }
            // The goods view is only shown under channel 110
            if (item.channelId == 110 && mGoodsView != null) {
                // Clears any content left in the container by a previous bind before the goods
                // view is added.
                mGoodsContainer.removeAllViews()
                (mGoodsView?.parent as? ViewGroup)?.removeView(mGoodsView)
                mGoodsContainer.addView(mGoodsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                mGoodsContainer.visibility = View.VISIBLE
            } else {
                mGoodsContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Channels other than 119 and 177 emit nothing. For channel 119, unchecking sends a
     * TimesCardID with an empty id instead of item.deductionId.
     */
    private fun sendCheckIntent(item: UniversalViewModel.TotalFeeItem, isChecked: Boolean) {
        when (item.channelId) {
            119 -> mPublishSubject?.onNext(
                if (isChecked) UniversalMainPayIntent.TimesCardID(item.deductionId) else UniversalMainPayIntent.TimesCardID("")
            )
            177 -> mPublishSubject?.onNext(
                if (isChecked) UniversalMainPayIntent.AddChannelID(item.channelId) else UniversalMainPayIntent.RemoveChannelID(item.channelId)
            )
        }
    }

    /**
     * A null isSelected marks a tap on a URL row rather than a checkbox toggle; true or false is
     * the new check state.
     */
    private fun trackDeductionCheck(item: UniversalViewModel.TotalFeeItem, isSelected: Boolean?) {
        OmegaUtils.trackEvent(
            "kf_pay_deduction_ck", mapOf(
                "deduction_channel" to item.channelId,
                "deduction_status" to item.status,
                "brand_coupon_id" to item.brandCouponId,
                "deduction_id" to item.deductionId,
                "select_status" to isSelected
            )
        )
    }

    /**
     * The item can be null when the position is out of range, so every field in the map may be
     * null.
     */
    private fun trackDeductionSwitch(item: UniversalViewModel.TotalFeeItem?) {
        OmegaUtils.trackEvent(
            "kf_pay_deduction_sw", mapOf(
                "deduction_channel" to item?.channelId,
                "deduction_status" to item?.status,
                "brand_coupon_id" to item?.brandCouponId,
                "deduction_id" to item?.deductionId,
            )
        )
    }

}
