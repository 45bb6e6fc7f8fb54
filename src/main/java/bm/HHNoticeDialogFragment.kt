/*
 * The dialog fills in the layout, theme, enter animation, centered gravity, zero vertical margin
 * and fixed width that BaseDialogFragment asks for, and hands back the views it found in that
 * layout. The title, content, extra-content, button-container and button getters return their
 * fields, which stay null until bindContentView has looked the views up, so they are only useful
 * after binding. bindButton then colors each button from its highlight flag.
 */
package bm

import am.BaseDialogFragment

import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.DialogStyle
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.customview.InterceptCustomView
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

import gm.ButtonStyler

/**
 * 弹窗：提示框，带滚动内容
 */
open class HHNoticeDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo) :
    BaseDialogFragment(dialogInfo) {
    protected var mTitle: KfTextView? = null
    protected var mContent: KfTextView? = null
    protected var mExtraInfoLayout: FrameLayout? = null
    protected var mButtonLayout: ViewGroup? = null
    protected var mFirstButton: KfTextView? = null
    protected var mSecondButton: KfTextView? = null

    @LayoutRes
    override fun getLayoutResId(): Int = R.layout.hh_intercept_notice_dialog_layout

    @StyleRes
    override fun getThemeResId(): Int = R.style.KfDialog

    @StyleRes
    override fun getAnimStyleResId(): Int = R.style.HHCenterNoticeDialogAnimStyle

    override fun getGravity(): Int = Gravity.CENTER

    override fun getVerticalMargin(): Int = 0

    override fun getWidth(): Int = resources.getDimensionPixelSize(R.dimen._257_dp)

    /**
     * Index 0 maps to the first button and index 1 to the second; any other index yields null.
     */
    override fun getButtonView(index: Int): TextView? = when (index) {
        0 -> mFirstButton
        1 -> mSecondButton
        else -> null
    }

    /**
     * This dialog supplies no header, icon, network image, background image, custom content or
     * custom view, so these always return null.
     */
    override fun getHeaderView(): View? = null
    override fun getIconView(): ImageView? = null
    override fun getNetImageView(): NetImageView? = null
    override fun getBackgroundImageView(): ImageView? = null
    override fun getTitleTextView(): KfTextView? = mTitle
    override fun getContentTextView(): KfTextView? = mContent
    override fun getCustomContentView(): InterceptCustomView? = null
    override fun getExtraContentView(): View? = mExtraInfoLayout
    override fun getButtonContainer(): ViewGroup? = mButtonLayout
    override fun getCustomView(): View? = null

    override fun bindContentView(contentView: View) {
        mTitle = contentView.findViewById(R.id.title)
        // A scrolling movement method lets long content scroll inside the text view; if the view
        // is absent, apply is skipped and mContent stays null.
        mContent = contentView.findViewById<KfTextView>(R.id.content)?.apply {
            movementMethod = ScrollingMovementMethod.getInstance()
        }
        mExtraInfoLayout = contentView.findViewById(R.id.extra_content)
        mButtonLayout = contentView.findViewById(R.id.ll_buttons)

        mFirstButton = contentView.findViewById(R.id.first_button)
        mSecondButton = contentView.findViewById(R.id.second_button)
        // Both buttons get the same normal background through ButtonStyler, so they differ only by
        // the text color set later in bindButton.
        ButtonStyler.style(mFirstButton, R.drawable.hh_shape_bg_btn_normal, false, 3)
        ButtonStyler.style(mSecondButton, R.drawable.hh_shape_bg_btn_normal, false, 3)
    }

    override fun bindButton(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) {
        // Highlighted buttons take the shared DialogStyle highlight color, and all others use the
        // color_666666 resource.
        if (buttonInfo.highlight) {
            button.setTextColor(DialogStyle.getInstance().getHighlightColor())
        } else {
            button.setTextColor(resources.getColor(R.color.color_666666))
        }
    }

}
