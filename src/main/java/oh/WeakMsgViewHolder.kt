/*
 * Shows a weak-style message card with a title, a content line and one button. The factory
 * inflates the layout, wraps it in a holder and restyles it right away, so the look is set before
 * the first bind. bindMsg stores the message in currentMsg, and onClick reads it later. A button
 * tap opens the bottom URL directly, while a tap anywhere else on the card goes through
 * jumpByCard.
 */
package oh

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.BusinessContext
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.tools.FoundationTools
import com.didi.sdk.tools.widgets.KfTextView
import gm.ButtonStyler
import kotlin.jvm.JvmStatic
import tt.ShapeBg

open class WeakMsgViewHolder(itemView: View) : JumpMsgViewHolder(itemView), View.OnClickListener {
    companion object Factory {
        @JvmStatic
        val LAYOUT_ID = R.layout.hh_home_layout_weak_msg_cardview

        /**
         * attachToRoot is false, so the parent is used only for layout params and the adapter
         * attaches the view itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup?): HHHomeListAdapter.ItemViewHolder {
            val itemView = inflater.inflate(LAYOUT_ID, parent, false)
            with(WeakMsgViewHolder(itemView)) {
                applyStyle()
                return this
            }
        }
    }

    private val cardView = itemView.findViewById<LinearLayout>(R.id.weak_msg_card_container)
    private val titleView = itemView.findViewById<KfTextView>(R.id.weak_msg_title)
    private val contentView = itemView.findViewById<KfTextView>(R.id.weak_msg_content)
    private val buttonView = itemView.findViewById<KfTextView>(R.id.weak_msg_btn)
    /**
     * Set only by bindMsg. It stays null until the first bind.
     */
    private var currentMsg: HomeMsg? = null

    init {
        buttonView.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    fun applyStyle() {
        // If the weak style is off, the views keep the colors and backgrounds defined in the
        // layout XML.
        if (!AppConfig.getInstance().isWeakStyleEnabled) {
            return
        }

        val context: Context = BusinessContext.getInstance().getAppContext()

        titleView.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
        contentView.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))
        buttonView.setTextColor(ContextCompat.getColor(context, R.color.color_793F03))

        // The card gets a 12-unit corner radius, a 1-unit stroke and a top-to-bottom gradient. The
        // button gets the same stroke with a 6-unit radius and a plain white fill, because both of
        // its gradient ends are white.
        val cardBg = ShapeBg.Builder()
            .cornerRadius(12)
            .strokeColor(ContextCompat.getColor(context, R.color.color_F7DDB7))
            .strokeWidth(1)
            .gradientStartColor(ContextCompat.getColor(context, R.color.color_FFF9E5))
            .gradientEndColor(ContextCompat.getColor(context, R.color.color_FEFCF7))
            .orientation(GradientDrawable.Orientation.TOP_BOTTOM).build()
        ButtonStyler.applyBackground(cardView, R.drawable.hh_home_shape_home_msg_card_bg, false, cardBg)

        val buttonBg = ShapeBg.Builder()
            .cornerRadius(6)
            .strokeColor(ContextCompat.getColor(context, R.color.color_F7DDB7))
            .strokeWidth(1)
            .gradientStartColor(ContextCompat.getColor(context, R.color.white))
            .gradientEndColor(ContextCompat.getColor(context, R.color.white))
            .orientation(GradientDrawable.Orientation.TOP_BOTTOM).build()
        ButtonStyler.applyBackground(
            buttonView,
            R.drawable.hh_home_shape_bg_motorcade_click_view,
            false,
            buttonBg
        )
    }

    override fun bindMsg(msg: HomeMsg) {
        // Rebinding an equal message skips the text updates, so a repeated bind of the same item
        // leaves the views untouched.
        if (currentMsg == msg) {
            return
        }
        currentMsg = msg
        titleView.text = msg.mTitle
        contentView.text = msg.mText
        // A blank bottom text clears the button's earlier text.
        if (!TextUtils.isEmpty(msg.mBottom?.mText)) {
            buttonView.text = msg.mBottom?.mText
        } else {
            buttonView.text = ""
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A bottom entry without a URL makes the button tap do nothing. This path does not
            // call jumpByButton, so no jump click is tracked.
            R.id.weak_msg_btn -> currentMsg?.mBottom?.mUrl?.let { url ->
                HomePageNameResolver.getInstance()
                    .openUrl(FoundationTools.getApplication().applicationContext, url)
            }
            // This branch depends on bindMsg having run before the first tap, because the !!
            // throws while currentMsg is still null.
            itemView.id -> {
                jumpByCard(currentMsg!!)
            }
        }
    }
}
