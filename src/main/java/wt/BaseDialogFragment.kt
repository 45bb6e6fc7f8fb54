/*
 * Keeps a DialogConfig and applies each part where it can take effect: cancelability at once,
 * touch-outside once the dialog exists, and size when the window starts. A config set after
 * onStart resizes the window only at the next start.
 */
package wt

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment whose window follows the [DialogConfig] that the subclass applies: cancelable,
 * cancel on touch outside, width and height.
 */
open class BaseDialogFragment : DialogFragment() {

    class DialogConfig {
        var cancelable = true
        var canceledOnTouchOutside = true
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
        var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { this.canceledOnTouchOutside = cancel }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }

        companion object {
            /**
             * Example: build { width = 600 } gives a config with that width and the other values
             * at their defaults.
             */
            fun build(block: DialogConfig.() -> Unit): DialogConfig = DialogConfig().apply(block)
        }
    }

    private var config = DialogConfig()

    fun applyConfig(config: DialogConfig) {
        this.config = config
        isCancelable = config.cancelable
        // The dialog is null before it is created; onActivityCreated then applies the stored
        // value.
        dialog?.setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(config.canceledOnTouchOutside)
    }

    override fun onStart() {
        super.onStart()
        // The size is set after super.onStart, once the dialog is shown and its window exists.
        dialog?.window?.setLayout(config.width, config.height)
    }
}
