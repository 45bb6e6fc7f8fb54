/*
 * Shows a dialog where the user picks one car type from a horizontal list and a seat count from a
 * four-column grid, then reports the choice through SelectListener. The Launcher builds the dialog
 * from the incoming data and preselections, attaches the listener and passes it to DialogManager.
 * onCreateView runs initView, bindClickListeners and bindData in that order, so adapters and item
 * binders are registered before bindData fills carItems and seatItems. Each list keeps a single
 * selection: a row binder's callback marks the tapped item, clears the others and refreshes its
 * adapter. On confirm, the selected items and a combined display string go to the listener and the
 * dialog dismisses.
 */
package com.didi.sdk.business.core.sfc.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.sdk.business.api.ActivityStack
import com.didi.sdk.business.api.ToastUtil
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo
import com.didi.sdk.business.view.DialogManager
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.AppContextHolder
import com.didi.sdk.tools.utils.ktx.getFormattedString
import com.didi.sdk.tools.utils.ktx.getString as getResString
import du.GridSpaceDecoration
import du.LinearSpaceDecoration
import ek.SfcTravelConfirmDialogBinding
import hk.SelectItems
import hk.SelectItems.CarSelectItem
import hk.SelectItems.SeatSelectItem
import me.drakeet.multitype.MultiTypeAdapter
import mk.ItemBinder
import mk.VersionUtil
import wt.BaseDialogFragment

/**
 * All four values are nullable and default to null; bindData and getSeatCount supply fallbacks
 * when they are missing.
 */
class SFCTravelConfirmDialog(
    private val confirmInfo: ConfirmInfo? = null,
    private val selectCarItem: ConfirmInfo.CarItem? = null,
    private val selectSeatCount: Int? = null,
    private val disableSeatCount: Int? = null,
) : BaseDialogFragment() {

    interface SelectListener {
        /**
         * carItem is null only when there are no car rows; display is the car title plus "·"
         * followed by the formatted seat text, or the seat text alone when the title is empty.
         */
        fun onSelected(carItem: SelectItems.CarSelectItem?, seatItem: SelectItems.SeatSelectItem, display: String)
    }

    companion object Launcher {

        @JvmOverloads
        fun show(
            confirmInfo: ConfirmInfo?, selectCarItem: ConfirmInfo.CarItem?,
            selectSeatCount: Int? = null, disableSeatCount: Int? = null, listener: SelectListener
        ) {
            // The fragment manager comes from the top activity in ActivityStack; a top activity
            // that is not a FragmentActivity yields null here.
            DialogManager.instance.showDialog(
                (ActivityStack.instance.getTopActivity() as? FragmentActivity)?.supportFragmentManager,
                SFCTravelConfirmDialog(confirmInfo, selectCarItem, selectSeatCount, disableSeatCount).apply {
                    setSelectListener(listener)
                },
                0
            )
        }
    }

    /**
     * Inflated once at construction with the application context; onCreateView returns this same
     * root, ignoring the inflater it is given.
     */
    private val binding: SfcTravelConfirmDialogBinding =
        SfcTravelConfirmDialogBinding.inflate(LayoutInflater.from(AppContextHolder.appContext))
    private val carListAdapter = MultiTypeAdapter()
    private val seatListAdapter = MultiTypeAdapter()

    /**
     * The adapters are given these exact lists as items, so flipping a selected flag here and
     * calling notifyDataSetChanged redraws the row.
     */
    private val carItems = mutableListOf<CarSelectItem>()
    private val seatItems = mutableListOf<SeatSelectItem>()
    private var selectConfirmChangedListener: SelectListener? =null

    fun setSelectListener(listener: SelectListener) {
        this.selectConfirmChangedListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initView()
        bindClickListeners()
        bindData()
        return binding.root
    }

    private fun initView() {
        // config
        applyConfig(DialogConfig.build {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        })
        // header
        binding.header.divider.visibility = View.GONE
        // car list
        binding.carList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.carList.addItemDecoration(LinearSpaceDecoration(0, getDimenPixelSize(R.dimen._11_dp)))
        binding.carList.adapter = carListAdapter
        carListAdapter.register(
            CarSelectItem::class.java,
            ItemBinder {
                // Selection is matched by car id, so exactly the rows sharing the tapped row's id
                // end up selected.
                for (car in carItems) {
                    car.selected = car.carItem.id == it.carItem.id
                }
                carListAdapter.notifyDataSetChanged()
            })
        // seat list
        binding.seatList.layoutManager = GridLayoutManager(context, 4)
        binding.seatList.addItemDecoration(GridSpaceDecoration(4, getDimenPixelSize(R.dimen._11_dp), getDimenPixelSize(R.dimen._11_dp)))
        binding.seatList.adapter = seatListAdapter
        val seatCount = getSeatCount()
        // Clamped to the real seat count, e.g. disableSeatCount 7 with 4 seats gives 4, and null
        // gives 0.
        val disableCount = minOf(disableSeatCount ?: 0, seatCount)
        seatListAdapter.register(
            SeatSelectItem::class.java,
            VersionUtil(disableCount) {
                for (seat in seatItems) {
                    // Seat items are unique by seatCount (1..n), so this leaves exactly one seat
                    // selected.
                    seat.selected = seat.seatCount == it.seatCount
                }
                seatListAdapter.notifyDataSetChanged()
            }
        )
    }

    private fun bindClickListeners() {
        binding.bottomBar.confirmButton.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun bindData() {
        // header
        binding.header.title.text = if (!TextUtil.isEmpty(confirmInfo?.title)) {
            confirmInfo?.title
        } else {
            getResString(R.string.hh_sfc_travel_confirm_info_title)
        }
        // seat list
        binding.seatTitle.text = if (!TextUtil.isEmpty(confirmInfo?.seatInfo?.title)) {
            confirmInfo?.seatInfo?.title
        } else {
            getResString(R.string.hh_sfc_travel_confirm_info_seat_title)
        }
        // bottom bar
        binding.bottomBar.confirmButton.text = getResString(R.string.hh_sfc_btn_confirm)
        // car list data
        var hasSelectedCar = false
        confirmInfo?.carItems?.forEach {
            // hasSelectedCar stays true once any listed car matches the preselected id.
            val isSelected = TextUtil.isSameId(it.id, selectCarItem?.id)
            hasSelectedCar = hasSelectedCar || isSelected
            carItems.add(CarSelectItem(it, isSelected))
        }
        // With no match, the first car becomes the default; an empty list selects nothing.
        if (!hasSelectedCar) {
            carItems.firstOrNull()?.selected = true
        }
        carListAdapter.items = carItems
        carListAdapter.notifyDataSetChanged()
        // The car list is hidden when empty, and onConfirmClick then accepts a null car.
        binding.carList.visibility = if (carItems.isEmpty()) View.GONE else View.VISIBLE
        // seat list data
        val seatCount = getSeatCount()
        // Index into 0-based seat rows, e.g. 6 seats with selectSeatCount 3 gives index 2 (seat
        // 3); selectSeatCount 9 gives min(5, 8) = 5 (seat 6); null or 0 selects the last seat.
        val selectIndex = if (selectSeatCount != null && selectSeatCount > 0) {
            minOf(seatCount - 1, selectSeatCount - 1)
        } else {
            seatCount - 1
        }
        for (i in 0 until seatCount) {
            seatItems.add(SeatSelectItem(i + 1, i == selectIndex))
        }
        seatListAdapter.items = seatItems
        seatListAdapter.notifyDataSetChanged()
    }

    fun getSeatCount(): Int {
        // Missing or non-positive counts fall back to 4, e.g. null or 0 gives 4 and 6 gives 6; at
        // least one seat row therefore always exists.
        return when (val count = confirmInfo?.seatInfo?.seatCount) {
            null -> 4
            else -> {
                if (count < 1) {
                    4
                } else {
                    count
                }
            }
        }
    }

    private fun onConfirmClick(view: View) {
        val selectCarItem = carItems.firstOrNull { it.selected }
        // A car is required only when cars were offered.
        if (carItems.isNotEmpty() && selectCarItem == null) {
            ToastUtil.instance.showToast(R.string.hh_sfc_travel_confirm_info_please_select_car_tip)
            return
        }
        val selectSeatItem = seatItems.firstOrNull { it.selected }
        // The seat check still guards confirmation even though bindData always preselects a seat.
        if (selectSeatItem == null) {
            ToastUtil.instance.showToast(R.string.hh_sfc_travel_confirm_info_please_select_seat_tip)
            return
        }

        // 车型 + seat
        val carType = if (TextUtil.isEmpty(selectCarItem?.carItem?.title)) {
            ""
        } else {
            "${selectCarItem?.carItem?.title}·"
        }
        val seatCountText = getFormattedString(R.string.hh_sfc_travel_confirm_info_seat_template, selectSeatItem.seatCount)
        // The listener is called before dismiss, while the dialog is still attached.
        selectConfirmChangedListener?.onSelected(selectCarItem, selectSeatItem, carType + seatCountText)
        dismiss()
    }
}
