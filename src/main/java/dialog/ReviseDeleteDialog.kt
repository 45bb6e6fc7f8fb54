/*
 * Adapts the generic two-button dialog to address editing. The builder forwards revise text to the
 * positive button and delete text to the negative one. It wraps the Listener so positive clicks
 * call onReviseClick and negative clicks call onDeleteClick. The private constructor leaves only
 * the nested types in use.
 */
package dialog

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

/**
 * The revise-or-delete menu of a saved address: the two-choice dialog [DetectCallback] with revise
 * as its first choice and delete as its second.
 */
class ReviseDeleteDialog private constructor() {

    interface Listener {
        fun onReviseClick(dialog: DialogFragment)

        fun onDeleteClick(dialog: DialogFragment)
    }

    class Builder {
        private val builder = DetectCallback.Builder()

        fun setReviseText(@StringRes text: Int) = apply { builder.setPositiveText(text) }

        fun setDeleteText(@StringRes text: Int) = apply { builder.setNegativeText(text) }

        fun setListener(listener: Listener) = apply {
            builder.setListener(object : DetectCallback.Listener {
                override fun onPositive(dialog: DialogFragment) = listener.onReviseClick(dialog)

                override fun onNegative(dialog: DialogFragment) = listener.onDeleteClick(dialog)
            })
        }

        fun build(): DialogFragment = builder.build()
    }
}
