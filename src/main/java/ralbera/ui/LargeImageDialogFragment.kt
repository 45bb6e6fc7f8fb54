/*
 * Dialog fragment that takes the image and text views built by its parent dialog and adjusts them:
 * the image becomes a square of the _150_dp dimension and the text size is set to 18.
 */
package ralbera.ui

import android.widget.ImageView
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.tools.widgets.KfTextView

class LargeImageDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo = DialogServiceProvider.DialogInfo()) : HHDialogFragment(dialogInfo) {

    /**
     * A null parent view is returned as null; otherwise the same view comes back resized, so every
     * call applies the size again.
     */
    override fun getImageView(): ImageView? {
        return super.getImageView()?.apply {
            layoutParams.height = getDimenPixelSize(R.dimen._150_dp)
            layoutParams.width = getDimenPixelSize(R.dimen._150_dp)
            // reassign so the new size is applied
            layoutParams = layoutParams
        }
    }

    override fun getTextView(): KfTextView? {
        return super.getTextView()?.apply {
            textSize = 18f
        }
    }
}
