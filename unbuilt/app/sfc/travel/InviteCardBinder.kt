/*
 * Turns order-card items into rows of a MultiType-driven RecyclerView list. onCreateViewHolder
 * inflates the binding and hands the two callbacks and travelId to a CardViewHolder.
 * onBindViewHolder passes the item and its adapter position to bind. bind fills the texts, sizes
 * each value after layout so it shares its row with its label, sets the top margin from the
 * position and styles the optional top-right tag. Taps on the invite button or on the whole card
 * pass a fast-click guard, run the matching callback and log an analytics event.
 */
package app.sfc.travel

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.tools.parseColorOrDefault
import com.didi.sdk.foundation.tools.setGradientFromColors
import com.didi.sdk.foundation.tools.setTextOrGoneWithCallback
import com.didi.sdk.tools.utils.DetectCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.ResUtil
import com.didi.sdk.tools.utils.ktx.getDimensionPixelSize2
import databinding.InviteCardBinding
import cards.OrderCards
import me.drakeet.multitype.ItemViewBinder

/**
 * inviteBlock receives the card plus the invite button's cheat model, and cardClickBlock receives
 * only the card. travelId defaults to null, and it decides the "page" value in every tracked
 * event.
 */
class InviteCardBinder(
    private val inviteBlock: (SFCOrderResponse.OrderCard?, BroadOrderCheatModel?) -> Unit,
    private val cardClickBlock: (SFCOrderResponse.OrderCard?) -> Unit,
    private val travelId: String? = null,
) : ItemViewBinder<OrderCards.Item, InviteCardBinder.CardViewHolder>() {

    companion object {
        /**
         * This gap is subtracted from each row's width before a value is sized. It is resolved
         * once, when the companion is first initialized.
         */
        private val ADDRESS_SPACE_WIDTH = getDimensionPixelSize2(R.dimen._18_dp)
    }

    /**
     * The holder keeps the callbacks and travelId so that the click listeners installed in bind
     * can reach them.
     */
    class CardViewHolder(
        private val binding: InviteCardBinding,
        private val inviteBlock: (SFCOrderResponse.OrderCard?, BroadOrderCheatModel?) -> Unit,
        private val cardClickBlock: (SFCOrderResponse.OrderCard?) -> Unit,
        private val travelId: String?,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * position is used only for the top margin. Index 0 gets a 10dp top margin and every later
         * row gets 0.
         */
        fun bind(data: OrderCards.Item, position: Int) {
            with(binding) {
                inviteButton.setOrderId(data.card?.header?.orderId)

                tvMatchText.setTextOrGoneWithCallback(data.card?.title?.text)

                tvSubtitle.text = data.card?.subtitle?.text

                val leftValue = data.card?.header?.leftValue.orEmpty()
                val leftLabel = data.card?.header?.leftLabel.orEmpty()
                // layoutLeft has no width until layout, so sizing is deferred to a one-shot global
                // layout listener that removes itself on its first call. The texts set below apply
                // at once, and the listener later measures the captured strings.
                layoutLeft.viewTreeObserver.run {
                    addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            layoutLeft.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            tvLeftValue.updateLayoutParams {
                                // The value gets the row width left after the spacing and the label (the label counts for at most half the row)
                                val labelWidth = tvLeftLabel.paint.measureText(leftLabel).toInt()
                                val maxWidth = layoutLeft.width - ADDRESS_SPACE_WIDTH -
                                    minOf(labelWidth, layoutLeft.width / 2)
                                // Worked example: a 300px row with a 50px gap and a 200px label
                                // caps the label at 150, leaving 100. A value measuring 80px gets
                                // 80, and one measuring 120px is clamped to 100.
                                width = minOf(tvLeftValue.paint.measureText(leftValue).toInt(), maxWidth)
                            }
                        }
                    })
                }
                tvLeftValue.text = leftValue
                tvLeftLabel.text = leftLabel

                val rightValue = data.card?.header?.rightValue.orEmpty()
                val rightLabel = data.card?.header?.rightLabel.orEmpty()
                // The right row follows the same deferred, self-removing sizing as the left row.
                layoutRight.viewTreeObserver.run {
                    addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            layoutRight.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            tvRightValue.updateLayoutParams {
                                val labelWidth = tvRightLabel.paint.measureText(rightLabel).toInt()
                                val maxWidth = layoutRight.width - ADDRESS_SPACE_WIDTH -
                                    minOf(labelWidth, layoutRight.width / 2)
                                width = minOf(tvLeftValue.paint.measureText(rightValue).toInt(), maxWidth)
                            }
                        }
                    })
                }
                tvRightValue.text = data.card?.header?.rightValue
                tvRightLabel.text = rightLabel

                // With isTextSizeSp set to true, the size 17 is in sp units.
                tvHighlight.text = TextUtil.styleBracedSpans(
                    text = data.card?.highlight?.text,
                    textSize = 17,
                    highlightColor = ResUtil.getColor(R.color.color_FA6528),
                    isTextSizeSp = true
                )
                inviteButton.text = data.card?.footer?.text
                // The first row gets a 10dp top margin, which separates it from whatever sits
                // above the list, and later rows sit flush.
                root.layoutParams = (root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = if (position > 0) 0 else getDimensionPixelSize2(R.dimen._10_dp)
                }
                // The chips are copied into a new ArrayList, and null chips become an empty list.
                tagView.setTags(ArrayList(data.card?.chips.orEmpty()))
                val tag = data.card?.topRightTag
                // The tag shows only when isShown is exactly true. A null tag or false takes the
                // else branch, which hides it and uses a 15dp container margin instead of 25dp.
                if (tag?.isShown == true) {
                    (tagContainer.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                        getDimensionPixelSize2(R.dimen._25_dp)
                    tvTopRight.visibility = View.VISIBLE
                    // The same fallback colour resource is passed for both gradient ends.
                    val fallback = R.color.color_FEF2E9
                    val startColor = tag.startColor.parseColorOrDefault(fallback)
                    val endColor = tag.endColor.parseColorOrDefault(fallback)
                    val radius = getDimensionPixelSize2(R.dimen._16_dp).toFloat()
                    val bottomsRadius = getDimensionPixelSize2(R.dimen._8_dp).toFloat()
                    tvTopRight.text = tag.text
                    tvTopRight.setTextColor(
                        tag.textColor.parseColorOrDefault(defaultColorRes = R.color.color_white)
                    )
                    // The gradient runs left to right, with a rounded top-right corner (16dp) and
                    // bottom-left corner (8dp). The other two corners are square.
                    tvTopRight.background = GradientDrawable().setGradientFromColors(
                        startColor = startColor,
                        endColor = endColor,
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                        topLeftRadius = 0f,
                        topRightRadius = radius,
                        bottomRightRadius = 0f,
                        bottomLeftRadius = bottomsRadius
                    )
                } else {
                    tvTopRight.visibility = View.GONE
                    (tagContainer.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                        getDimensionPixelSize2(R.dimen._15_dp)
                }

                // The listeners are set again on every bind so that they capture the current item.
                // Each setOnClickListener call replaces the previous listener on that view.
                setClickListeners(data)
            }
        }

        private fun setClickListeners(item: OrderCards.Item) {
            binding.inviteButton.setOnClickListener {
                // A click judged too fast returns early, with no callback and no analytics event.
                if (DetectCallback.isFastClick()) return@setOnClickListener
                // cheatModel is read at tap time from the button, whose order id was set at the
                // start of bind.
                inviteBlock.invoke(item.card, binding.inviteButton.cheatModel)

                AnalyticsHub.getInstance().trackEvent(
                    "hh_sfc_ordercard_invite_ck",
                    buildTrackParams(item)
                )
            }
            binding.root.setOnClickListener {
                if (DetectCallback.isFastClick()) return@setOnClickListener
                cardClickBlock.invoke(item.card)

                AnalyticsHub.getInstance().trackEvent(
                    "hh_sfc_ordercard_ck",
                    buildTrackParams(item)
                )
            }
        }

        /**
         * page is "sfc_home" when TextUtil.isTravelIdValid accepts travelId and "sfc_join_order"
         * otherwise. travel_id and order_id may be null.
         */
        private fun buildTrackParams(item: OrderCards.Item): Map<String, Any?> = mapOf(
            "travel_id" to travelId,
            "order_id" to item.card?.header?.orderId,
            "page" to if (TextUtil.isTravelIdValid(travelId)) "sfc_home" else "sfc_join_order"
        )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CardViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = InviteCardBinding.inflate(inflater, parent, false)
        return CardViewHolder(binding, inviteBlock, cardClickBlock, travelId)
    }

    override fun onBindViewHolder(holder: CardViewHolder, item: OrderCards.Item) {
        // absoluteAdapterPosition can be RecyclerView.NO_POSITION (-1). Because -1 is not greater
        // than 0, such a row gets the 10dp first-row margin.
        holder.bind(item, holder.absoluteAdapterPosition)
    }
}
