/*
 * Builds a dialog fragment whose look comes from subclass hooks and whose text comes from the
 * dialog info. onCreate applies the theme and cancelability, onCreateView inflates the subclass
 * layout, and onViewCreated lets the subclass bind its views before title, content and buttons are
 * filled. The view getters are read only after bindContentView, so a subclass can set its view
 * fields there. onStart then sizes and places the window.
 */
package am

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.customview.InterceptCustomView
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * A dialog for a [DialogServiceProvider.DialogInfo] drawn from the subclass's own layout: the
 * subclass names its layout, theme, animation and window placement, hands over its views in
 * [bindContentView], and styles each button in [bindButton]. Title, content and buttons are filled
 * from the dialog info; views the layout lacks are skipped.
 */
abstract class BaseDialogFragment(protected val dialogInfo: DialogServiceProvider.DialogInfo) : DialogFragment() {

    abstract fun getLayoutResId(): Int

    abstract fun getThemeResId(): Int

    abstract fun getAnimStyleResId(): Int

    abstract fun getGravity(): Int

    abstract fun getVerticalMargin(): Int

    abstract fun getWidth(): Int

    /**
     * Returns null for an index the layout has no button for, and such slots are skipped.
     */
    abstract fun getButtonView(index: Int): TextView?

    abstract fun getHeaderView(): View?

    abstract fun getIconView(): ImageView?

    abstract fun getNetImageView(): NetImageView?

    abstract fun getBackgroundImageView(): ImageView?

    abstract fun getTitleTextView(): KfTextView?

    abstract fun getContentTextView(): KfTextView?

    abstract fun getCustomContentView(): InterceptCustomView?

    abstract fun getExtraContentView(): View?

    abstract fun getButtonContainer(): ViewGroup?

    abstract fun getCustomView(): View?

    abstract fun bindContentView(contentView: View)

    /**
     * Called after the text and enabled state are set, so a subclass can style from both; the
     * click listener is set afterwards.
     */
    abstract fun bindButton(button: TextView, buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, getThemeResId())
        isCancelable = dialogInfo.cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so the getters below can return the subclass's views.
        bindContentView(view)
        setText(getTitleTextView(), dialogInfo.title)
        setText(getContentTextView(), dialogInfo.content)
        val buttons = dialogInfo.button
        // At least two slots are visited; e.g. one button shows slot 0 and hides slot 1, and none
        // hides both.
        for (i in 0 until maxOf(buttons.size, 2)) {
            val button = getButtonView(i) ?: continue
            val info = buttons.getOrNull(i)
            if (info == null) {
                button.visibility = View.GONE
                continue
            }
            button.visibility = View.VISIBLE
            button.text = info.text
            button.isEnabled = info.enabled
            bindButton(button, info)
            button.setOnClickListener {
                // A click dismisses only when the button asks for it; allowing state loss keeps a
                // click after the state is saved from throwing.
                if (info.autoDismiss) {
                    dismissAllowingStateLoss()
                }
            }
        }
        // With no buttons the whole container is hidden too.
        if (buttons.isEmpty()) {
            getButtonContainer()?.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or window yet, the layout is left as it is.
        val window = (dialog as Dialog?)?.window ?: return
        val params = window.attributes
        params.gravity = getGravity()
        params.width = getWidth()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The margin goes into y, an offset from the edge that gravity chooses.
        params.y = getVerticalMargin()
        params.windowAnimations = getAnimStyleResId()
        window.attributes = params
    }

    private fun setText(view: TextView?, text: String?) {
        view ?: return
        // Null or empty text hides the view.
        view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        view.text = text
    }
}
