/*
 * Runs a map pin for choosing and confirming a drop-off address. It places a SearchPin on the map,
 * takes the pin's callbacks, and sends each resolved address through handleAddressResult. That
 * method updates the bottom confirm card, the pin's bubble, the tracking report and the map
 * padding or best view. Address state lives in curCommonAddressResult and sugRecPoi, and the pin
 * is rebuilt in init and again in every onShow. initEntrance or setRpcPoi move the pin, and the
 * fetch callbacks then bring the result back into handleAddressResult.
 */
package com.sdk.address.address.confirm.search.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import addresshelper.AddressTracker
import addresshelper.CommonAddressHelper
import anim.InterpolatorFactory
import com.didi.common.map.Map
import com.didi.common.map.model.LatLng
import com.didi.common.map.model.ZoomParams
import com.didi.sdk.map.common.base.PoiSelectPinCallback
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble
import com.didi.sdk.map.common.base.bubble.PoiSelectBubbleOmega
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.didi.sdk.util.MainThreadUtil
import com.sdk.address.address.confirm.search.SearchPin
import com.sdk.address.address.confirm.search.SearchPinCallback
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import com.sdk.address.fastframe.ListUtils
import com.sdk.address.util.AddressUtils
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi
import app.map.MapLevelConfig
import maputil.MapUtils
import poilog.PoiLogger
import searchmap.SearchMapElementControl

/**
 * Acts as its own pin callback. Every address the pin resolves arrives in onFetchAddressSuccess or
 * onFetchAddressFailed, and both lead to handleAddressResult.
 */
class MapSearchPoiPage(
    mMap: Map, private val mPoiSelectParam: PoiSelectParam<*, *>, searchView: SearchPinCallback, mBottomConfirmCard: SearchBottomLayout, searchMapElementControlIer: SearchMapElementControl?
) : BaseSearchPage(mMap, mPoiSelectParam, searchView, searchMapElementControlIer), PoiSelectPinCallback {

    /**
     * Set by initSearchPin2 during construction and replaced in onShow, so the `!!` uses below
     * rely on init having run.
     */
    private var mSearchPin: SearchPin? = null

    private val mOnDestinationBottomLayoutListener: SearchBottomLayout.OnDestinationBottomLayoutListener
    private val mBottomConfirmCard: SearchBottomLayout? = mBottomConfirmCard
    private val mContext: Context

    /**
     * The last result passed to handleAddressResult. postBestView reads it with `!!`, and it is
     * only posted after this field has been set to a non-null result.
     */
    private var curCommonAddressResult: CommonAddressResult? = null

    /**
     * POI picked from the sug or rec list that the pin was moved to.
     */
    private var sugRecPoi: RpcPoi? = null

    init {
        mOnDestinationBottomLayoutListener = DestinationListener(searchView, mPoiSelectParam, this, mBottomConfirmCard)
        // cardDefaultHeight sits in the companion object, so this 400dp value replaces the shared
        // 700 default for every instance. It is the starting offset in showConfirmCard.
        cardDefaultHeight = AddressUtils.dp2px(mBottomConfirmCard.context, 400f)
        mContext = mBottomConfirmCard.context.applicationContext

        mBottomConfirmCard.setOnDestinationBottomLayoutListener(mOnDestinationBottomLayoutListener)
        mBottomConfirmCard.setPoiSelectParam(mPoiSelectParam.clone())

        initSearchPin2()
    }

    /**
     * Finds the position in the POI list whose poi_id equals the chosen address's poi_id. Example:
     * ids [a, b, c] with address b gives 1. It returns -1 for an empty list, a missing address or
     * base_info, or no match.
     */
    fun indexOfPoi(commonAddressResult: CommonAddressResult): Int {
        if (ListUtils.isEmpty(commonAddressResult.getPoiList())) {
            return -1
        }
        if (commonAddressResult.getAddress() != null && commonAddressResult.getAddress().base_info != null) {
            for (poi in commonAddressResult.getPoiList()) {
                if (poi.base_info != null && poi.base_info.poi_id == commonAddressResult.getAddress().base_info.poi_id) {
                    return commonAddressResult.getPoiList().indexOf(poi)
                }
            }
        }
        return -1
    }

    /**
     * Prefers searchTargetAddress wrapped in a new RpcPoi, then the end pair's rpcPoi when
     * hasEndPoi() is true, and otherwise returns null.
     */
    private fun getTargetPoi(): RpcPoi? {
        val selectParam = mPoiSelectParam
        val searchTargetAddress = selectParam.searchTargetAddress
        return if (searchTargetAddress != null) {
            RpcPoi(searchTargetAddress)
        } else {
            if (selectParam.hasEndPoi()) {
                mPoiSelectParam.endPoiAddressPair.rpcPoi
            } else null
        }
    }

    /**
     * Left and right are a raw 20px, while top and bottom add dp values. Example at density 2: top
     * = 20 + 128 = 148px, and bottom = guide card height + 190px.
     */
    private val paddingByCardHeight: ZoomParams
        get() {
            val left = DEFAULT_BEST_VIEW_PADDING
            val top = DEFAULT_BEST_VIEW_PADDING + AddressUtils.dp2px(mContext, 64f)
            val right = DEFAULT_BEST_VIEW_PADDING
            val bottom = mBottomConfirmCard!!.guideBestViewCardHeight + AddressUtils.dp2px(mContext, 95f)
            return ZoomParams(left, top, right, bottom)
        }

    private fun handleAddressResult(result: CommonAddressResult?, source: String) {
        // This log dereferences mSearchPin before the null check on result below.
        PoiLogger.info(TAG, "${source}:onCommonAddressChanged--isDrag =${mSearchPin!!.isPinOperating}--result=$result")

        if (result == null) {
            return
        }

        // Reads base_info of the address without a null check, so the result must carry a
        // populated address.
        AddressTracker.reportAddressChanged(mPoiSelectParam, result.getAddress().base_info.poi_id, result.getAddress().base_info.displayname,
            indexOfPoi(result).toString(), result.getOperation(), result.getSource(), result.getAddress().searchId)
        postCardPadding()

        // Stored before the card and bubble update, because the best view posted below reads this
        // field.
        curCommonAddressResult = result
        mBottomConfirmCard?.showConfirmCard(mSearchPin!!.isPinOperating, result)
        showDropOffBubble(result)

        if (mSearchPin!!.isPinOperating) {
            // Nothing to do while the pin is being dragged.
        }
        // Only results whose source is "backend" or "none" (any case) recenter the map. Other
        // sources keep the current camera.
        if ("backend".equals(result.getSource(), ignoreCase = true) || "none".equals(result.getSource(), ignoreCase = true)) {
            postBestView("handleAddressResult")
        }
    }

    /**
     * Shows the drop-off bubble on the pin when the POI carries bubble info.
     */
    private fun showDropOffBubble(result: CommonAddressResult?) {
        // Despite its name, this holds the address RpcPoi itself, and its base_info is read
        // further down.
        val base_info = result?.getAddress()

        // The pin is re-enabled before any early return, so it is enabled even when no bubble is
        // shown.
        mSearchPin?.setPinEnabled(true)

        if (base_info == null || mSearchPin == null || !base_info.isBaseInfoValid()) {
            return
        }
        if (base_info.extend_info == null) {
            return
        }
        val bubbleTop = base_info.extend_info.dropOffBubbleInfo?.bubbleTop
        val bubbleBottom = base_info.extend_info.dropOffBubbleInfo?.bubbleBottom
        if (base_info.extend_info.dropOffBubbleInfo == null) {
            return
        }
        val bubble = mSearchPin?.getComponent(CommonPoiSelectBubble::class.java)
        if (bubble != null) {
            bubble.setExtOmegaParam(PoiSelectBubbleOmega.ExtOmegaParam().apply {
                this.scene = "dropoff_confirm"
            })

            if (bubbleTop != null) {
                bubble.setText(bubbleTop.content).setTextColor(bubbleTop.contentColor)
            }

            if (bubbleBottom != null) {
                bubble.setTipsText(bubbleBottom.content)
            }

            // The tips color comes from contentColor if it is set, or else from the first
            // contentattribute entry's color. If neither is set, the bubble keeps its current
            // color.
            if (bubbleBottom != null) {
                if (!TextUtils.isEmpty(bubbleBottom.contentColor)) {
                    bubble.setTipsTextColor(bubbleBottom.contentColor)
                } else if (!ListUtils.isEmpty(bubbleBottom.contentattribute)) {
                    val attribute = bubbleBottom.contentattribute.get(0)
                    if (!TextUtils.isEmpty(attribute.color)) {
                        bubble.setTipsTextColor(attribute.color)
                    }
                }
            }

            val latLng = LatLng(base_info.base_info.lat, base_info.base_info.lng)

            // Results from tapping a POI or a card-list POI wait 400ms before the bubble appears.
            // All other operations show it at once.
            val showDelay = if ("click_poi" == result?.getOperation() || "click_card_list_poi" == result?.getOperation()) {
                400L
            } else {
                0L
            }
            bubble.setShowRightArrow(false)
            MainThreadUtil.postDelayed({
                bubble.show(map, latLng, false)
            }, showDelay)
        }
    }

    /**
     * Slides the card down by its own height over 360ms. At the end it resets translationY to 0,
     * hides the card and sets it GONE, so the next show starts from a clean position.
     */
    private fun hideConfirmCard() {
        val ofFloat = ObjectAnimator.ofFloat(mBottomConfirmCard, "translationY", 0f, mBottomConfirmCard!!.confirmCardHeight.toFloat())
        ofFloat.duration = 360
        ofFloat.interpolator = InterpolatorFactory.getInstance().getDefaultInterpolator()
        ofFloat.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mBottomConfirmCard!!.translationY = 0f
                mBottomConfirmCard!!.hideConfirmCard()
                mBottomConfirmCard!!.visibility = View.GONE
            }
        })
        ofFloat.start()
    }

    public override fun onShow() {
        super.onShow()
        // The pin is recreated whenever this page shows again.
        mSearchPin?.destroy()
        initSearchPin2()
    }

    /**
     * Eases the map's top and bottom padding toward paddingByCardHeight over 200ms, using 0..100
     * as a percentage. Example: bottom 300 to 500 at value 50 gives 400. Left and right jump
     * straight to the target, and nothing runs if the bottom already matches.
     */
    fun refreshMapPadding() {
        MainThreadUtil.post {
            val targetPadding = paddingByCardHeight
            map?.let {
                if (it.getMapView() != null && it.getPadding() != null && it.getPadding().bottom != targetPadding.bottom) {
                    val startPadding: ZoomParams = it.getPadding()
                    val mapAnimator = ValueAnimator.ofInt(0, 100).setDuration(200)
                    mapAnimator.addUpdateListener { animation ->
                        val value = animation.animatedValue as Int
                        val topPadding = startPadding.top + (targetPadding.top - startPadding.top) * value / 100
                        val bottomPadding = startPadding.bottom + (targetPadding.bottom - startPadding.bottom) * value / 100
                        it.setPadding(targetPadding.left, topPadding, targetPadding.right, bottomPadding)
                    }
                    mapAnimator.start()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun getPageId(): String {
        return "SEARCH_POI_PAGE_ID"
    }

    override fun getPageType(): Int {
        // Returns 3 while the pin is being operated and 2 otherwise, including when there is no
        // pin.
        return if (mSearchPin?.isPinOperating == true) 3 else 2
    }

    /**
     * Dragging disables the confirm button, and the next resolved result is then passed to the
     * card through handleAddressResult.
     */
    override fun onPinDragStart() {
        disableConfirmButton()
        mSearchPin?.setPinEnabled(true)
    }

    override fun onPinLocationChanged(pinLocation: LatLng, coType: String) {
        disableConfirmButton()
    }

    override fun onAddressChanged(address: CommonAddressResult) {
        // Nothing to do here.
    }

    override fun onFetchAddressSuccess(commonAddressResult: CommonAddressResult) {
        handleAddressResult(commonAddressResult, "success")
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * When the fetch fails, a result is built locally from the pin position, the operation and
     * sugRecPoi. If that result is null, handleAddressResult logs it and returns.
     */
    override fun onFetchAddressFailed(latLng: LatLng, op: String) {
        curCommonAddressResult = CommonAddressHelper.fetchAddress(mContext, mSearchPin!!.isPinOperating, latLng, op, sugRecPoi)
        handleAddressResult(curCommonAddressResult, "onFetchAddressFailed")
    }

    /**
     * Posted to the main thread, it moves the pin to the best view of the current result's
     * coordinates, using the card-based padding and the callback's duration.
     */
    private fun postBestView(source: String) {
        MainThreadUtil.post {
            PoiLogger.info(TAG, "doBestView...: $paddingByCardHeight")
            if (mSearchPin != null) {
                mSearchPin!!.moveToBestView(
                    paddingByCardHeight, LatLng(curCommonAddressResult!!.getAddress().base_info.lat, curCommonAddressResult!!.getAddress().base_info.lng), callback.getBestViewDuration(), source
                )
            }
        }
    }

    /**
     * Stops the pin and slides the confirm card away.
     */
    override fun onRefresh() {
        super.onRefresh()
        mSearchPin?.stop()
        hideConfirmCard()
    }

    /**
     * Turns off rotate and tilt gestures before the base class handles selection. It then applies
     * pageLimit as the bottom map level padding and animates the card in.
     */
    override fun onSelectChanged(isAnimDelay: Boolean) {
        map?.let {
            it.setRotateGesturesEnabled(false)
            it.setTiltGesturesEnabled(false)
        }
        super.onSelectChanged(isAnimDelay)
        updateMapLevel(pageLimit, 0)
        mBottomConfirmCard?.visibility = View.VISIBLE
        showConfirmCard()
    }

    /**
     * The sug/rec entrances start at the end pair's POI, record it as sugRecPoi and push it to the
     * callback. The top tab entrance prefers a valid end pair and falls back to a valid start pair
     * with option "rec_tab_head". Any other type leaves initLatLng null, so the pin does not move.
     */
    fun initEntrance(param: PoiSelectParam<*, *>?, entranceType: String) {
        var pinOption: String? = "default"
        var initLatLng: LatLng? = null
        when (entranceType) {
            "rec_map_choose_t", "sug_map_choose_t" -> {
                pinOption = if ("sug_map_choose_t".equals(entranceType, ignoreCase = true)) "sug_poi" else "rec_poi"
                if (param?.endPoiAddressPair != null && param.endPoiAddressPair.rpcPoi != null) {
                    sugRecPoi = param.endPoiAddressPair.rpcPoi
                    callback.updatePoiPair(true, SearchPoiDataPair.of(sugRecPoi!!, "second_page_poi_type"))
                    initLatLng = LatLng(sugRecPoi!!.base_info.lat, sugRecPoi!!.base_info.lng)
                }
            }
            "top_tab_map_choose_t" -> {
                if (param != null && param.endPoiAddressPair != null && param.endPoiAddressPair.isValid()) {
                    initLatLng = LatLng(param.endPoiAddressPair.rpcPoi.base_info.lat, param.endPoiAddressPair.rpcPoi.base_info.lng)
                } else if (param != null && param.startPoiAddressPair != null && param.startPoiAddressPair.isValid()) {
                    initLatLng = LatLng(param.startPoiAddressPair.rpcPoi.base_info.lat, param.startPoiAddressPair.rpcPoi.base_info.lng)
                    pinOption = "rec_tab_head"
                }
            }
        }
        PoiLogger.info(TAG, "entranceType =$entranceType--initLatLng =$initLatLng")

        // The POI and the operation are given to the pin before it moves, at the "normal_maplevel"
        // zoom with gcj02 coordinates.
        if (initLatLng != null) {
            mSearchPin?.setSugRecPoi(sugRecPoi)
            mSearchPin?.setPinOperation(pinOption)
            mSearchPin?.moveToLatLng(initLatLng, true, MapLevelConfig.getMapLevel("normal_maplevel"), true, "gcj02")
        }
    }

    /**
     * Creates the pin on the current map, starts it with the page's select param and registers
     * this page for its callbacks.
     */
    private fun initSearchPin2() {
        mSearchPin = SearchPin(mContext, map)
        AddressUtils.logDebug(TAG, "initSearchPin()--(mSearchPin != null)" + (mSearchPin != null))
        mSearchPin?.start(mPoiSelectParam)
        mSearchPin?.setPinCallback(this)
    }

    /**
     * Follows the same steps as the sug/rec branch of initEntrance, but without updating the
     * callback's POI pair.
     */
    fun setRpcPoi(rpcPoi: RpcPoi, operation: String?) {
        sugRecPoi = rpcPoi
        mSearchPin?.setPinOperation(operation)
        mSearchPin?.setSugRecPoi(rpcPoi)
        mSearchPin?.moveToLatLng(LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng), true, MapLevelConfig.getMapLevel("normal_maplevel"), true, "gcj02")
    }

    /**
     * Puts the card cardDefaultHeight below its resting place, then slides it up over 360ms after
     * a 360ms delay.
     */
    private fun showConfirmCard() {
        mBottomConfirmCard?.translationY = cardDefaultHeight.toFloat()
        val ofFloat = ObjectAnimator.ofFloat(mBottomConfirmCard, "translationY", cardDefaultHeight.toFloat(), 0f)
        ofFloat.duration = 360
        ofFloat.startDelay = 360
        ofFloat.interpolator = InterpolatorFactory.getInstance().getDefaultInterpolator()
        ofFloat.start()
    }

    private fun disableConfirmButton() {
        mBottomConfirmCard!!.setConfirmButtonClickableAndEnable(false)
    }

    /**
     * Starts at pageLimit and is replaced by the confirm card's height in postCardPadding.
     */
    private var logoBottom = pageLimit

    // While the guide is active, keeps the map padding above the confirm card.
    private fun postCardPadding() {
        // Does anything only while the parent's guide is active. After 100ms, and only if the
        // parent pin is not shown, it sets the bottom padding to the card height minus 6dp and the
        // top to 8dp. Example at density 2 with a 600px card: bottom 588, top 16.
        if (!parentPage.isGuideActive) {
            return
        }
        MainThreadUtil.postDelayed({
            if (map != null && map!!.getUiSettings() != null && mBottomConfirmCard != null) {
                if (!parentPage.isPinShown()) {
                    logoBottom = mBottomConfirmCard!!.confirmCardHeight
                    val bottomPadding = logoBottom - MapUtils.dp2px(mBottomConfirmCard!!.context, 6f)
                    val topPadding = MapUtils.dp2px(mBottomConfirmCard!!.context, 8f)
                    updateMapLevel(bottomPadding, topPadding)
                }
            }
        }, 100L)

    }

    companion object {
        private const val TAG = "MapSearchPoiPage"
        private const val DEFAULT_BEST_VIEW_PADDING = 20

        /**
         * Shared by every instance. The 700 default holds only until some constructor overwrites
         * it.
         */
        private var cardDefaultHeight = 700
    }
}
