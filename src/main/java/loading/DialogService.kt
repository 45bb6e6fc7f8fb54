/*
 * Wraps one LoadingDialog, built at construction, behind DialogServiceProvider.LoadingHandle so
 * that callers can show it, show it for a limited time, change its message or dismiss it. Every
 * show path goes through showInternal. It can replace the message, then shows the dialog. For a
 * positive timeout it also passes a runnable that calls dismiss to replaceAndPostRunnable. dismiss
 * closes the dialog, removes that runnable from Schedulers.main and clears it, so the next timed
 * show builds a fresh one. Exceptions thrown while showing or dismissing are swallowed.
 */
package loading

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import bu.DefaultDialogFactory
import dialog.DialogFactory
import dialog.LoadingDialog
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.replaceAndPostRunnable
import com.didi.sdk.tools.widgets.R

open class DialogService(
    context: Context,
    msg: String?,
    cancelable: Boolean = true,
    dimEnable: Boolean = true,
    factory: DialogFactory = DefaultDialogFactory()
) : DialogServiceProvider.LoadingHandle {

    @JvmField
    protected var mDialog: LoadingDialog? = null
    protected var mAutoDismissRunnable: Runnable? = null

    init {
        // A null msg falls back to the default loading tip string resource, but an empty string is
        // kept as given.
        val text = msg ?: context.resources.getString(R.string.kf_default_loading_tips)
        mDialog = LoadingDialog.create(context, text, cancelable, dimEnable, factory)
    }

    /**
     * Reports the dialog's own loading state, so it is false whenever mDialog is null.
     */
    override fun isShowing(): Boolean = isLoading

    override fun show(): Dialog? {
        showInternal(null, 0)
        return mDialog
    }

    /**
     * The timeout goes straight to showInternal, where zero or a negative value shows the dialog
     * without any auto-dismiss.
     */
    override fun show2(timeout: Long): Dialog? {
        showInternal(null, timeout)
        return mDialog
    }

    override fun showMessage(msg: String?): Dialog? {
        showInternal(msg, 0)
        return mDialog
    }

    override fun dismiss() {
        if (mDialog != null) {
            try {
                mDialog!!.dismiss()
            } catch (ignore: Exception) {
            }
        }
        mAutoDismissRunnable?.let {
            Schedulers.main.remove(it)
            mAutoDismissRunnable = null
        }
    }

    private fun showInternal(message: String? = null, internalTime: Long = 0) {
        try {
            mDialog?.apply {
                // A null or empty message keeps the current text, so showMessage("") behaves like
                // show().
                if (!TextUtils.isEmpty(message)) {
                    updateMessage(message!!)
                }
                show()
                if (internalTime > 0) {
                    //定时关闭弹窗
                    scheduleAutoDismiss()
                    mAutoDismissRunnable?.run {
                        replaceAndPostRunnable(this, internalTime)
                    }
                }
            }
        } catch (exception: Exception) {
        }
    }

    private fun scheduleAutoDismiss() {
        // An existing runnable is reused, so repeated timed shows pass the same instance to
        // replaceAndPostRunnable.
        if (mAutoDismissRunnable == null) {
            mAutoDismissRunnable = Runnable {
                dismiss()
            }
        }
    }

    override fun getInstance(): Dialog? = mDialog

    val isLoading: Boolean
        get() = (mDialog?.isLoading() == true)

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            msg: String?,
            cancelable: Boolean = true,
            dimEnable: Boolean = true,
            factory: DialogFactory?
        ): DialogService = DialogService(
            context,
            msg,
            cancelable,
            dimEnable,
            factory ?: DefaultDialogFactory()
        )
    }
}
