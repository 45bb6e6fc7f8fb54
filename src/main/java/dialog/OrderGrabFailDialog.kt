/*
 * Adjusts the base bottom-style dialog's layout and adds a countdown to its type-2 button. The
 * constructor edits the passed DialogInfo before the superclass gets it. It hides the header,
 * centres the title and content, and gives each type-2 button a 6-second countdown that closes the
 * dialog only when it finishes. initButton keeps a reference to the type-2 button and stores its
 * original label in its tag. updateCountDown needs both of those, so it does nothing until
 * initButton has run. initTitle and initContent call the superclass first, then set their own text
 * size and line height.
 */
package dialog

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.DialogStyleProvider
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.tools.utils.TextUtil

/**
 * apply changes the DialogInfo instance the caller passed in and hands that same object to the
 * superclass, so the caller's object keeps these changes. A null button list leaves the buttons as
 * they are.
 */
class OrderGrabFailDialog(dialogInfo: DialogServiceProvider.DialogInfo = DialogServiceProvider.DialogInfo()) : HHDialogFragment(dialogInfo.apply {
    showHeader = 0
    titleGravity = Gravity.CENTER_HORIZONTAL
    contentGravity = Gravity.CENTER_HORIZONTAL
    button?.let {
        for (btnInfo in it) {
            if (btnInfo.type == 2) {
                btnInfo.btnCountDown = 6
                btnInfo.onlyCloseForCountDownFinish = true
            }
        }
    }

}) {

    // Set only by initButton for a type-2 button. It stays null when there is no such button,
    // which makes updateCountDown a no-op.
    private var mCancelBtn: TextView? = null

    override fun updateCountDown(timeLeftInSecond: Int) {
        mCancelBtn?.apply {
            setLineSpacing(getDimenPixelSize(R.dimen._2_dp).toFloat(), 1f)
            // The tag holds the original label saved in initButton, because the button text is
            // overwritten on every tick.
            val cancel = tag as String
            val template = resources.getString(R.string.hh_orderselector_auto_dismiss_in_few_seconds, timeLeftInSecond.toString())

            // For example, a label of "Cancel" with 5 seconds left gives "Cancel" on the first
            // line and the formatted template with "5" on the second. The label and the template
            // line then get separate styling.
            val countDown = "$cancel\n$template"
            val spannableString = SpannableString(countDown)
            TextUtil.boldTargetTxt(spannableString, cancel)
            TextUtil.alignTargetTxtVertical(spannableString, template, getDimenPixelSize(R.dimen._12sp).toFloat())
            text = spannableString

        }
    }

    override fun initContent(content: String?, highlightColor: String?, contentGravity: Int,contentMaxLineCount:Int, titleViewShown: Boolean): Boolean {
        // Styling is applied after the superclass call so it overrides what the superclass set.
        // The superclass result is returned unchanged.
        val res = super.initContent(content, highlightColor, contentGravity,contentMaxLineCount, titleViewShown)
        getContentTextView()?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.resources.getDimensionPixelSize(R.dimen._14_dp).toFloat())
            // setLineHeight needs API 28 or higher. Older versions get extra line spacing instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setLineHeight(resources.getDimensionPixelSize(R.dimen._20_dp))
            } else {
                setLineSpacing(resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
            }
            (layoutParams as? LinearLayout.LayoutParams)?.apply {

                topMargin = resources.getDimensionPixelSize(R.dimen._8_dp)
                requestLayout()
            }
        }
        return res
    }

    override fun initTitle(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        val res = super.initTitle(title, highlightColor, titleGravity)
        getTitleTextView()?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.resources.getDimensionPixelSize(R.dimen._18_dp).toFloat())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setLineHeight(resources.getDimensionPixelSize(R.dimen._25_dp))
            } else {
                setLineSpacing(resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
            }
        }
        return res
    }

    override fun initButton(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) {
        super.initButton(button, buttonInfo)
        if (buttonInfo.type == 2) {
            // Saves the label before any countdown text replaces it.
            button.tag = button.text
            mCancelBtn = button
            button.apply {
                // The taller fixed height and the two-line limit make room for the label plus the
                // countdown line.
                layoutParams.height = resources.getDimensionPixelSize(R.dimen._60_dp)
                setSingleLine(false)
                maxLines = 2
                setTypeface(null, Typeface.NORMAL)
                // 布局完成后按高度设置圆角
                post {
                    val cancelBg = background
                    if (cancelBg is GradientDrawable && !DialogStyleProvider.getInstance().isSquareCorner()) {
                        cancelBg.cornerRadius = (measuredHeight shr 1).toFloat()
                        background = cancelBg
                    }
                }
            }
        }

    }
}
