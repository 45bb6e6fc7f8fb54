/*
 * A single-column picker dialog for choosing an order sort type, built on BasePickerDialog. The
 * init block builds the title and the cancel and confirm footer and applies the background config,
 * and the companion show() loads the options and displays the dialog. Each selection change is
 * forwarded to the listener through notifySelectionChanged. A selection index set while the dialog
 * is not visible is held in mTempSelectIndex and scrolled to after onViewCreated, and cancel
 * queues the index recorded at view creation for a later showing.
 */
package dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import picker.BasePickerDialog
import app.picker.Transformer as ListTransformer
import app.picker.PickerConfig
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.foundation.tools.getStringFromResource
import com.didi.sdk.foundation.tools.inflate4
import com.didi.sdk.tools.widgets.KfTextView
import style.applyBackground

class OrderSortTypeDialog constructor(selectedListener: OnSelectedListener? = null) :
    BasePickerDialog<OrderSelectorSortType>(),
    View.OnClickListener {

    private var selectedListener: OnSelectedListener? = selectedListener
    /**
     * Index captured in onViewCreated, either the pending index or the first column's current
     * index; cancel copies it back into mTempSelectIndex.
     */
    private var mInitSelectIndex: Int? = null
    /**
     * Pending index, set by setSelection when the dialog is not visible or by cancel, and cleared
     * after the posted scroll runs.
     */
    private var mTempSelectIndex: Int? = null

    private val mConfirmBtn: KfTextView
    private val mCancelBtn: KfTextView

    init {
        val titleView = R.layout.hh_orderselector_layout_order_sort_type_dialog_header.inflate4()
        titleView.findViewById<KfTextView>(R.id.titleView).text =
            getStringFromResource(R.string.hh_orderselector_pls_select_order_rank_type)
        setTopView(titleView)

        val bottomView = R.layout.hh_orderselector_layout_reserve_picker_dialog_bottom.inflate4()
        mCancelBtn = bottomView.findViewById(R.id.cancelBtn)
        mCancelBtn.setOnClickListener(this)
        mCancelBtn.applyBackground(
            drawableResId = R.drawable.hh_shape_bg_btn_normal,
            false,
            3,
        )

        mConfirmBtn = bottomView.findViewById(R.id.confirmBtn)
        mConfirmBtn.text = mConfirmBtn.resources?.getString(R.string.confirm)
        mConfirmBtn.setOnClickListener(this)
        mConfirmBtn.applyBackground(
            drawableResId = R.drawable.hh_shape_bg_btn_highlight,
            false,
            3,
        )
        setBottomView(bottomView)

        setCancelable(true)

        val config = PickerConfig()
        config.backgroundRes = R.drawable.hh_bg_intercept_dialog
        config.topMargin = 0
        config.paddingBottom = getDimenPixelSize(R.dimen._17_5_dp)
        applyConfig(config)
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            data: List<OrderSelectorSortType>,
            selectedListener: OnSelectedListener,
        ): OrderSortTypeDialog {
            return OrderSortTypeDialog(selectedListener)
                .also { view ->
                    view.setOptions(data)
                    view.show(fragmentManager, "orderRankDialog")
                }
        }
    }

    override fun adjustPickerHeight() {
        (rootView.findViewById<View>(R.id.time_picker) as? ViewGroup)?.updateLayoutParams {
            // Fixes the picker container's height before the base class does its own height
            // adjustment.
            height = getDimenPixelSize(R.dimen._167_5_dp)
        }
        super.adjustPickerHeight()
    }

    override fun dismiss() {
        // Skips dismissing when the fragment is not attached or is hidden, and runCatching below
        // swallows any exception from super.dismiss().
        if (!isAdded || isHidden) {
            return
        }
        runCatching {
            super.dismiss()
        }
    }

    override fun notifySelectionChanged(columnData: MutableList<OrderSelectorSortType>?, columnIndex: IntArray?) {
        // Only the first column is reported; the non-null assertions throw if the base passes null
        // arrays, and an empty list or array also throws.
        selectedListener?.onItemSelected(columnData!![0], columnIndex!![0])
    }

    fun setOptions(data: List<OrderSelectorSortType>) {
        // The transformer ignores its input and always returns the captured data list, so the
        // picker shows exactly the list given here.
        setTransformers(arrayOf(object : ListTransformer<OrderSelectorSortType> {
            override fun transform(values: List<OrderSelectorSortType>?): List<OrderSelectorSortType> {
                return data
            }
        }))
    }

    fun setSelectedListener(selectedListener: OnSelectedListener? = null) {
        this.selectedListener = selectedListener
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirmBtn -> {
                dismiss()
                onConfirm()
            }
            R.id.cancelBtn -> {
                // Restores the index seen at view creation as pending, so the next onViewCreated
                // scrolls back to it.
                mTempSelectIndex = mInitSelectIndex
                dismiss()
            }
        }
    }

    interface OnSelectedListener {
        fun onItemSelected(item: OrderSelectorSortType, index: Int): Any
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        // A selection requested before the view was visible is applied once it is laid out
        mTempSelectIndex?.let { temp ->
            mInitSelectIndex = temp
            // Posting defers the scroll until after layout; for example, setSelection(2) before
            // show stores 2, then here mInitSelectIndex becomes 2 and the pickers scroll to index
            // 2.
            view.post {
                setSelection(temp)
                mTempSelectIndex = null
            }
        } ?: run {
            // With no pending index, the first column's current position becomes the value cancel
            // will restore.
            mInitSelectIndex = currentIndices()[0]
        }
    }

    fun setSelection(selectIndex: Int) {
        // Scrolls every picker directly only while shown and not being removed; otherwise the
        // index waits for onViewCreated.
        if (isVisible && !isRemoving) {
            pickers?.forEach { it.scrollToIndex(selectIndex) }
        } else {
            mTempSelectIndex = selectIndex
        }
    }
}
