/*
 * Shows one home message as a card in the home list, filling title, content, time, tips and an
 * action button from a HomeMsg. create inflates the layout, builds the holder and applies the
 * optional card style once. After that, bindMsg is called for each item and fills every view
 * before adjustTitleMaxEms runs, because that step reads the visibilities the earlier bind steps
 * set. The bound message is kept in msg so that a click on the card or the button can pass it to
 * the jump methods inherited from JumpMsgViewHolder.
 */
package oh

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AppRuntime
import com.didi.sdk.business.api.HomeConfig
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardContentView
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardTitleView
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.TimeUtil
import com.didi.sdk.tools.utils.ViewScaleUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.google.gson.JsonParser
import gm.ButtonStyler
import tt.ShapeStyle

open class NormalMsgViewHolder(itemView: View) : JumpMsgViewHolder(itemView), View.OnClickListener {
    private val msgContainerView = itemView.findViewById<RelativeLayout>(R.id.msg_card_container)
    private val msgBgImgView = itemView.findViewById<ImageView>(R.id.msg_bg_image_view)
    private val labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val titleView = itemView.findViewById<HomeMsgCardTitleView>(R.id.msg_card_title_view)
    private val contentView =
        itemView.findViewById<HomeMsgCardContentView>(R.id.msg_card_content_view)
    private val tipsTextView = itemView.findViewById<KfTextView>(R.id.msg_card_tips_view)
    private val timeTextView = itemView.findViewById<KfTextView>(R.id.tv_time)
    private val btnView = itemView.findViewById<KfTextView>(R.id.tv_btn)
    /**
     * Holds the last bound message. bindMsg compares against it to skip rebinding, and onClick
     * passes it to the jump methods.
     */
    private var msg: HomeMsg? = null

    companion object {
        private val LAYOUT_ID = R.layout.hh_home_layout_normal_msg_cardview

        private const val TITLE_MAX_EMS_10 = 10
        private const val TITLE_MAX_EMS_16 = 16
        private const val TITLE_MAX_EMS_28 = 16

        @JvmStatic
        protected fun getLayoutId(): Int {
            return LAYOUT_ID
        }

        /**
         * Inflates with attachToRoot false, so the parent only supplies layout params and the view
         * is not added to it here.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup?): HHHomeListAdapter.ViewHolder {
            val view = layoutInflater.inflate(getLayoutId(), parent, false)
            val res = NormalMsgViewHolder(view)
            // Styling runs once per holder at creation, not on every bind, so it only sets fixed
            // colors and backgrounds.
            res.applyCardStyle()
            return res
        }
    }

    /**
     * The card and the button share one listener, and onClick tells them apart by view id.
     */
    init {
        btnView.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    /**
     * Caps the title width from the button's visibility, then sets the title's top margin to 20dp
     * when the label is gone and 15dp otherwise.
     */
    private fun adjustTitleMaxEms() {
        // A visible button takes the place of the time and leaves less room for the title
        if(btnView?.visibility == View.VISIBLE) {
            if(timeTextView.visibility == View.VISIBLE)
                timeTextView.visibility = View.GONE
            titleView.setMaxEms(TITLE_MAX_EMS_10)
        } else {
            titleView.setMaxEms(TITLE_MAX_EMS_16, TITLE_MAX_EMS_16, TITLE_MAX_EMS_28)
        }
        if(labelView.visibility == View.GONE) {
            ViewScaleUtils.setMarginTop(titleView, getDimenPixelSize(R.dimen._20_dp))
        } else {
            ViewScaleUtils.setMarginTop(titleView, getDimenPixelSize(R.dimen._15_dp))
        }
    }

    private fun bindTipsText(msg: HomeMsg) {
        // mExtendValue is read as a JSON object. runCatching turns a parse error, a non-object, a
        // missing "third_text" key or a non-string value into null, and a null value hides the
        // tips view.
        val tips: String? = kotlin.runCatching {
            JsonParser().parse(msg.mExtendValue).asJsonObject.get("third_text").asString
        }.getOrNull()
        if(tips == null || TextUtil.isEmpty(tips)) {
            tipsTextView.visibility = View.GONE
            return
        }
        tipsTextView.text = tips
        tipsTextView.visibility = View.VISIBLE
    }

    /**
     * Does nothing unless HomeConfig enables card style. When it is enabled, the background image
     * is hidden and the container gets a shape with 12 corner radius, a 1-width stroke and a
     * top-to-bottom gradient, and the button gets its own colored background.
     */
    fun applyCardStyle() {
        if(!HomeConfig.getInstance().isCardStyleEnabled) {
            return
        }
        msgBgImgView.visibility = View.GONE
        val appContext: Context = AppRuntime.getInstance().appContext
        timeTextView.setTextColor(ContextCompat.getColor(appContext, R.color.color_793F03))
        tipsTextView.setTextColor(ContextCompat.getColor(appContext, R.color.color_793F03))
        val csb= ShapeStyle.Builder()
            .cornerRadius(12)
            .strokeColor(ContextCompat.getColor(appContext, R.color.color_F7DDB7))
            .strokeWidth(1)
            .startColor(ContextCompat.getColor(appContext, R.color.color_FFF9E5))
            .endColor(ContextCompat.getColor(appContext, R.color.color_FEFCF7))
            .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        ButtonStyler.applyCardBackground(
            msgContainerView,
            R.drawable.hh_home_shape_home_msg_card_bg, false, csb
        )
        ButtonStyler.applyButtonBackground(btnView, R.drawable.hh_home_shape_home_msg_card_btn_bg,
            false,
            2,
            ContextCompat.getColor(appContext, R.color.color_FA8002),
            ContextCompat.getColor(appContext, R.color.color_FA8002))
    }

    /**
     * A null or empty mText hides the button. In both cases the same btnView is returned.
     */
    private fun bindButton(btnInfo: HomeMsg.ActionButton?): KfTextView {
        var t = btnInfo?.mText
        if(t == null || TextUtil.isEmpty(t)) {
            btnView.visibility = View.GONE
            return btnView
        }
        btnView.text = t
        btnView.visibility = View.VISIBLE
        return btnView
    }

    override fun bindMsg(msgHH: HomeMsg) {
        // Uses equality on HomeMsg. Binding an equal message again leaves every view as it is.
        if(this.msg == msgHH) {
            return
        }
        this.msg = msgHH
        titleView.setTitleAndSubTitle(msgHH.mTitle, msgHH.mSubTitle)
        // Only these two sources switch the content view to line auto-adjust, and this happens
        // before its text is set.
        if(msgHH.mSource == "kfdriver_location_permission_home_msg"
            || msgHH.mSource == "hh_home_float_permission_home_msg") {
            contentView.setTextLineAutoAdjust(1)
        }
        contentView.setTextAndSubText(msgHH.mText, msgHH.mSubText)
        bindTime(msgHH.mPushTimeInSeconds)
        bindTipsText(msgHH)
        bindButton(msgHH.mActionButton)
        // Runs last because it reads the visibilities set by bindTime and bindButton, and it may
        // hide the time again when the button shows.
        adjustTitleMaxEms()
    }

    /**
     * Converts seconds to milliseconds by multiplying by 1000, so 1,700,000,000 s becomes
     * 1,700,000,000,000 ms before formatting to month, day, hour and minute. Zero or negative
     * input skips formatting and hides the view.
     */
    private fun bindTime(timeInSeconds: Long): KfTextView {
        var res = if(timeInSeconds <= 0) null else TimeUtil
            .formatTime(timeInSeconds * 1000, "MM月dd日 HH:mm")
        // A null from formatTime also hides the time view.
        if (res != null) {
            timeTextView.text = res
            timeTextView.visibility = View.VISIBLE
        }
        else {
            timeTextView.visibility = View.GONE
        }
        return timeTextView
    }

    override fun onClick(v: View) {
        // The branches compare view ids in order, so the card branch is tried first.
        when(v.id) {
            itemView.id -> {
                jumpByCard(msg!!)
            }
            btnView.id -> {
                jumpByButton(msg!!)
            }
        }
    }
}
