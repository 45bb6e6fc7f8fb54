/*
 * Shows a tip bar from a TipsBarInfo: a colored message with highlighted ranges, plus an optional
 * action button on the right. bind is the entry point. It sets visibility, fills text and colors
 * through bindTips, then shows or hides the button through updateRightButton, then sets the
 * container height and reports exposure. The order matters because bindTips can change visibility
 * and isClickable, and bind reads both afterwards. Every server color passes through toValidColor
 * before Color.parseColor.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import display.DisplayUtils2 as DisplayUtil
import com.sdk.address.R
import com.sdk.address.util.AddressConfigUtil
import com.sdk.poibase.model.poi.AddressAttribute
import com.sdk.poibase.model.recsug.TipsBarInfo

class SearchAddressTopTipView : RelativeLayout {

    private val strokeWidth = 0.5f
    private val cornerRadius = 8.0f

    constructor(context: Context?) : super(context) {
        inflateLayout()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    /**
     * Tracking runs only when the view ends up visible, so it is skipped when bindTips hides an
     * empty message.
     */
    fun bind(tipsBarInfo: TipsBarInfo?, trackListener: (Boolean) -> Unit, onClickListener: OnClickListener? = null) {
        val pickupPointClickAble = AddressConfigUtil.isPickupPointClickable()
        if (tipsBarInfo != null) {
            visibility = VISIBLE
            bindTips(tipsBarInfo)
            updateRightButton(tipsBarInfo.right_button, pickupPointClickAble)
        } else {
            visibility = GONE
        }
        // isClickable is the value bindTips just set, or the earlier value if clickable was null.
        // The listener is attached and the 68dp height used only when both flags are true;
        // otherwise the height is 54dp.
        if (isClickable && pickupPointClickAble) {
            findViewById<TextView>(R.id.tv_click).setOnClickListener(onClickListener)
            findViewById<ConstraintLayout>(R.id.tips_container).layoutParams.height =
                DisplayUtil.dp2px(context, 68f)
        } else {
            findViewById<ConstraintLayout>(R.id.tips_container).layoutParams.height =
                    DisplayUtil.dp2px(context, 54f)
        }
        // 仅在可见时上报曝光
        if(visibility == VISIBLE) {
            // Passes the same condition that chose the height, so the exposure event matches the
            // variant on screen.
            trackListener.invoke(isClickable && pickupPointClickAble)
        }
    }

    /**
     * Checks only the leading '#' and a length of 7 or 9. For example, "#F60" (length 4) becomes
     * "#ffffff", while "#FF6600" passes through unchanged.
     */
    private fun toValidColor(color: String):String{
        return  if (color.startsWith("#") && (color.length == 7 || color.length == 9)) color else "#ffffff"
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.search_address_top_tips_view, this)
    }

    private fun updateRightButton(btn: TipsBarInfo.RightButton?, pickupPointClickAble: Boolean) {
        // Both early exits hide the button and widen the tip's right margin to 27dp, so the text
        // takes the freed space.
        if(!pickupPointClickAble){
            findViewById<TextView>(R.id.tv_click).visibility = GONE
            val layoutParams = findViewById<TextView>(R.id.tv_tips).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.rightMargin = DisplayUtil.dp2px(context, 27f)
            return
        }
        // A button is shown only when it has content; the other fields are styled optionally.
        if(btn == null || btn.content == null){
            findViewById<TextView>(R.id.tv_click).visibility = GONE
            val layoutParams = findViewById<TextView>(R.id.tv_tips).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.rightMargin = DisplayUtil.dp2px(context, 27f)
            return
        }
        val tvClick = findViewById<TextView>(R.id.tv_click)
        // Any font_type other than 0 makes the button text bold.
        tvClick.paint.isFakeBoldText = btn.font_type != 0
        // The rounded stroke is set only when borderColor is present; otherwise the button keeps
        // its current background.
        btn.borderColor?.let {
            val drawBounds = GradientDrawable()
            drawBounds.setStroke(DisplayUtil.dp2px(context,strokeWidth), Color.parseColor(toValidColor(it)))
            drawBounds.cornerRadius = DisplayUtil.dp2px(context, cornerRadius).toFloat()
            tvClick.background = drawBounds
        }
        tvClick.setPadding(DisplayUtil.dp2px(context,8f), 0, DisplayUtil.dp2px(context,8f), 0)
        btn.content?.let { tvClick.text = it }
        btn.contentColor?.let { tvClick.setTextColor(Color.parseColor(toValidColor(it))) }
        tvClick.visibility = VISIBLE
        val layoutParams = findViewById<TextView>(R.id.tv_tips).layoutParams as ConstraintLayout.LayoutParams
        // The margin drops to 6dp so the tip text sits close to the visible button.
        layoutParams.rightMargin = DisplayUtil.dp2px(context, 6f)
    }

    /**
     * A null or empty content hides the whole view and leaves the text, colors and clickable flag
     * as they were.
     */
    private fun bindTips(data: TipsBarInfo) {
        data.content?.let {
            if (TextUtils.isEmpty(it)) {
                visibility = GONE
            } else {
                data.contentColor?.let {
                    findViewById<TextView>(R.id.tv_tips).setTextColor(Color.parseColor(toValidColor(it)))
                }
                findViewById<TextView>(R.id.tv_tips).text = getHighLightText(data.content, data.tips_attribute)
                data.background_color?.let {
                    findViewById<ConstraintLayout>(R.id.tips_container).setBackgroundColor(Color.parseColor(toValidColor(it)))
                }
                // "1" gives true and any other non-null string gives false; null keeps the
                // previous state.
                data.clickable?.let { isClickable = TextUtils.equals("1", it) }
            }
        } ?: run {
            visibility = GONE
        }
    }

    /**
     * Each attribute colors its range [location, location+length) and makes it bold or normal. For
     * example, location 2 and length 3 styles characters 2 to 4.
     */
    private fun getHighLightText(text: String?, data: List<AddressAttribute>?): CharSequence? {
        val value = SpannableString(text)
        // A range past the text end makes setSpan throw, and so does a null attribute through !!.
        // The catch ends the loop, so earlier spans stay and later ones are skipped. For example,
        // with text of length 10, location 8 and length 5 fails.
        try {
            data?.forEach { addressAttribute ->
                val color = Color.parseColor(toValidColor(addressAttribute!!.color))
                val foregroundColorSpan = ForegroundColorSpan(color)
                value.setSpan(foregroundColorSpan, addressAttribute.location, addressAttribute.location + addressAttribute.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val fontTypeSpan = StyleSpan(if (addressAttribute.font_type == 0) Typeface.NORMAL else Typeface.BOLD)
                value.setSpan(fontTypeSpan, addressAttribute.location, addressAttribute.location + addressAttribute.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            // 高亮配置无效时保留已设置的样式
        }
        return value
    }
}
