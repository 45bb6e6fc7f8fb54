/*
 * Wraps a PopupWindow around a layout that is inflated once, when the object is built, and lets
 * subclasses supply the layout, offsets, outside-touch behaviour and tip formatting. showPopup
 * shows the window below the anchor, or reuses one that is already showing, and stores it in
 * mPopupWindow. The listener set beforehand runs whenever the window closes.
 */
package com.kf.universal.pay.onecar.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.kf.universal.pay.onecar.R

/*** 封装弹框的公用方法*/
abstract class CommonPopWindow(//弹框上下文
    val context: Context
) {
    //弹框布局
    @SuppressLint("InflateParams")
    val mView: View =
        LayoutInflater.from(context).inflate(getLayoutId(), null)
    //弹框
    var mPopupWindow: PopupWindow? = null
    //弹框消失监听
    var mCloseListener: (() -> Unit)? = null

    /**
     * 设置弹框消失监听
     */
    fun setDismissListenerNonNull(listener: () -> Unit) {
        // This listener is stored and invoked when the PopupWindow is dismissed.
        mCloseListener = listener
    }

    /**
     * 显示弹框
     *
     * @param anchor 依附控件
     */
    fun showPopup(anchor: View): PopupWindow {
        // Reuses a window that is already showing instead of putting mView into a second window.
        if (mPopupWindow != null && mPopupWindow?.isShowing ?: false) {
            return mPopupWindow!!
        }

        val window = PopupWindow(
            mView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.run {
            // Setting a background lets the outside-touch setting below take effect.
            setBackgroundDrawable(ColorDrawable())
            isOutsideTouchable = this@CommonPopWindow.isOutsideTouchable()
            isTouchable = true
            // The window does not take focus, so the screen below keeps key input.
            isFocusable = false
            // mCloseListener is read at dismiss time, so a listener set after showing still runs.
            setOnDismissListener { mCloseListener?.invoke() }
            showAsDropDown(anchor, getXOffset(anchor), getYOffset(anchor))
        }
        // dismiss() keeps this reference, but a later showPopup still builds a new window because
        // the old one is no longer showing.
        mPopupWindow = window
        return window
    }

    /**
     * 获取弹框y方向偏移
     *
     * @param anchor 依附控件
     */
    abstract fun getYOffset(anchor: View): Int

    /**
     * 获取弹框x方向偏移
     *
     * @param anchor 依附控件
     */
    abstract fun getXOffset(anchor: View): Int

    /**
     * 获取布局Id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 是否外部点击取消
     */
    abstract fun isOutsideTouchable(): Boolean

    /**
     * 正在显示时关闭弹框并清空引用
     */
    fun dismissIfShowing() {
        if (mPopupWindow?.isShowing ?: false) {
            mPopupWindow?.dismiss()
            mPopupWindow = null
        }
    }

    /**
     * 关闭弹框
     */
    fun dismiss() {
        mPopupWindow?.dismiss()
    }


    /**
     * 控制是否可见
     */
    fun setViewVisible(isShow: Boolean) {
        mView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 设置问号提示文案
     */
    fun setTipsText(text: String) {
        // The subclass layout must contain pay_tips_text, or setting the text fails.
        val textView = mView.findViewById<TextView>(R.id.pay_tips_text)
        textView.text = formatTipsText(text)
    }

    /**
     * 需要子类处理下自定义文案
     */
    abstract fun formatTipsText(text: String): CharSequence
}
