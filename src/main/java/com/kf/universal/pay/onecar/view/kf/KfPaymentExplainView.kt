/*
 * Shows one payment explanation row, either as an optional icon, text and optional arrow, or as
 * centred highlighted text with an optional trailing question-mark icon. bindExplainInfo hides the
 * whole view when the text is blank. Otherwise it logs an exposure event and chooses between the
 * two layouts by rewriting the text view's RelativeLayout rules. When a url is present, tapping
 * the whole view passes the url to the caller's listener and logs a click event.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.kf.universal.base.omega.OmegaUtils
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.applyHighlight
import com.kf.universal.pay.onecar.util.dpToPx
import com.kf.universal.pay.onecar.util.getColorSafely
import com.kf.universal.pay.onecar.util.loadImage
import com.kf.universal.pay.sdk.method.model.ActionType
import com.kf.universal.pay.sdk.method.model.PayBillDetail

class KfPaymentExplainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val mView: View = LayoutInflater.from(context).inflate(R.layout.kf_payment_explain_view, this)
    private val ivIcon: ImageView = mView.findViewById(R.id.payment_explain_icon)
    private val tvDesc: TextView = mView.findViewById(R.id.payment_explain_text)
    private val ivMore: ImageView = mView.findViewById(R.id.payment_explain_more)

    init {
        orientation = VERTICAL
    }

    fun bindExplainInfo(explainInfo: PayBillDetail.ExplainInfo?, clickListener: (String) -> Unit) {
        // A null explainInfo also yields null text, so this single check covers both cases and
        // makes the non-null assertion below hold.
        if (explainInfo?.text.isNullOrBlank()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // Runs on every bind with non-blank text, so binding the same info again reports the
        // exposure again.
        reportFeeWarningShown(explainInfo!!.text, explainInfo.scene)
        if (explainInfo.type == ActionType.HIGHLIGHT_TEXT) {
            tvDesc.text = explainInfo.text
            tvDesc.applyHighlight(explainInfo.text, context.getColorSafely(R.color.color_FF00AA))
            (tvDesc.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                removeRule(RelativeLayout.START_OF)
                removeRule(RelativeLayout.END_OF)
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }

            if (!explainInfo.url.isNullOrBlank()) {
                // The question mark goes in the end slot of the text itself, since the arrow view
                // is hidden in this mode.
                tvDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_fee_question, 0)
                tvDesc.compoundDrawablePadding =  4.dpToPx()
                setOnClickListener { onExplainClicked(clickListener, explainInfo) }
            }
            ivIcon.visibility = View.GONE
            ivMore.visibility = View.GONE
            return
        }

        if (!explainInfo.iconUrl.isNullOrBlank()) {
            loadImage(context, explainInfo.iconUrl, ivIcon)
            ivIcon.visibility = View.VISIBLE
        } else {
            ivIcon.visibility = View.GONE
        }
        tvDesc.text = explainInfo.text
        (tvDesc.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // This undoes the centring left by the highlight branch, so the text sits between the
            // icon and the arrow.
            removeRule(RelativeLayout.CENTER_IN_PARENT)
            addRule(RelativeLayout.START_OF, R.id.payment_explain_more)
            addRule(RelativeLayout.END_OF, R.id.payment_explain_icon)
        }

        if (!explainInfo.url.isNullOrBlank()) {
            ivMore.visibility = View.VISIBLE
            setOnClickListener { onExplainClicked(clickListener, explainInfo) }
        } else {
            ivMore.visibility = View.GONE
        }
    }

    private fun onExplainClicked(
        clickListener: (String) -> Unit,
        info: PayBillDetail.ExplainInfo
    ) {
        // This is reached only when the url is non-blank, because both callers check it before
        // setting the click listener.
        clickListener.invoke(info.url)
        OmegaUtils.trackEventWithParams("kf_pay_feewarning_ck", mapOf("fee_tip_type" to info.text, "scene" to info.scene))
    }

    private fun reportFeeWarningShown(content: String, scene: Int) {
        OmegaUtils.trackEventWithParams("kf_pay_feewarning_sw", mapOf("fee_tip_type" to content, "scene" to scene))
    }
}
