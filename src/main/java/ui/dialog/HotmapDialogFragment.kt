/*
 * Adjusts the base dialog's views as they are fetched: getImageView resizes the image to a square
 * from the _150_dp dimension resource and getTextView sets the text size to 18, each passing a
 * null view through untouched.
 */
package ui.dialog

import android.widget.ImageView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.tools.widgets.KfTextView

class HotmapDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo = DialogServiceProvider.DialogInfo()) : HHDialogFragment(dialogInfo) {
    override fun getImageView(): ImageView? {
        val ivRight = super.getImageView()
        ivRight?.let {
            val params = it.layoutParams
            params.height = R.dimen._150_dp.getDimenPixelSize()
            params.width = R.dimen._150_dp.getDimenPixelSize()
            // Reassigning layoutParams makes the view request a fresh layout with the new size.
            it.layoutParams = params
        }
        return ivRight
    }

    override fun getTextView(): KfTextView? {
        return super.getTextView()?.apply {
            setTextSize(18f)
        }
    }
}
