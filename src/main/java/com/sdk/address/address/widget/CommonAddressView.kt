/*
 * Shows the user's home and company common addresses side by side and routes taps on them. Every
 * tap goes through clickAddress2: with no login token it calls toLogin, with no stored address it
 * opens the set-address page, and otherwise it runs the tap's own action. A tap on an item reports
 * the stored POI through ClickAddressCallback.onSelect, while a tap on "more" opens a
 * revise/delete dialog. Revising opens the address page again, and deleting is handed to onDelete.
 * The setters for the POI select param and the host activity must run before taps do anything.
 */
package com.sdk.address.address.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import navigator.AddressNavigator
import com.sdk.address.R
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import com.sdk.address.util.AddressLog
import com.sdk.address.util.AddressUtils
import com.sdk.address.util.PoiSelectorAddressTracker
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.common.RpcCommonPoi
import dialog.DetectCallback

/**
 * description: 家和公司常用地址View
 */
class CommonAddressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val homeView: SugHomeCompanyItemView
    private val companyView: SugHomeCompanyItemView

    /**
     * Null means no home address is set, so a tap opens the set page instead of selecting;
     * setHomeAddress stamps type 3 on it.
     */
    private var homeAddress: RpcCommonPoi? = null

    private var companyAddress: RpcCommonPoi? = null

    private var clickAddressCallback:ClickAddressCallback?=null

    /**
     * Holds the login token source and the template for the address page; while it is null,
     * clickAddress2 sees an empty token and toLogin returns without action.
     */
    private var poiSelectParam: PoiSelectParam<*, *>? = null

    /**
     * Used for the navigator and, only when it is a FragmentActivity, for the revise/delete
     * dialog.
     */
    private var hostActivity:Activity?= null

    companion object {
        private const val TAG = "CommonAddressView"
    }

    init {
        orientation=HORIZONTAL
        // Converts 10dp and 20dp to pixels; the start and end padding keep their current values.
        val topPadding = AddressUtils.dp2px(context,10f)
        val bottomPadding = AddressUtils.dp2px(context,20f)
        setPadding(paddingStart,topPadding,paddingEnd,bottomPadding)
        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_common_address_view,this)

        homeView = findViewById(R.id.common_address_home_view)
        companyView = findViewById(R.id.common_address_company_view)

        homeView.setItemClickListener(object : SugHomeCompanyItemView.ItemClickListener{

            override fun onClickMore() {
                // 3 marks home and 4 marks company throughout this view; the lambda runs only when
                // logged in and homeAddress is not null.
                clickAddress2(3,homeAddress){ clickMore(3) }
                // Tracking is recorded after the tap is handled, whichever branch clickAddress2
                // took.
                PoiSelectorAddressTracker.trackSetAddressClick("home","more")
            }

            override fun onClickItem() {
                clickAddress2(3,homeAddress){
                    clickAddressCallback?.onSelect(it)
                }
                PoiSelectorAddressTracker.trackSetAddressClick("home","set")
            }

        })

        companyView.setItemClickListener(object : SugHomeCompanyItemView.ItemClickListener{

            override fun onClickMore() {
                clickAddress2(4,companyAddress){ clickMore(4) }
                PoiSelectorAddressTracker.trackSetAddressClick("company","more")
            }

            override fun onClickItem() {
                clickAddress2(4,companyAddress){ clickAddressCallback?.onSelect(it) }
                PoiSelectorAddressTracker.trackSetAddressClick("company","set")
            }

        })
    }

    /**
     * 点击修改删除按钮
     */
    private fun clickMore(addressType:Int){
        AddressLog.debug(TAG,"clickMoreBtn() addressType== $addressType")
        (hostActivity as? FragmentActivity)?.apply {
            // Only 3 selects the home strings; any other type, such as 4, gets the company
            // strings.
            val reviseTextRes = if (addressType == 3){R.string.revise_home_address}else{R.string.revise_company_address}
            val deleteTextRes = if (addressType == 3){R.string.delete_home_address}else{R.string.delete_company_address}
            DetectCallback.Builder().setPositiveText(reviseTextRes).setNegativeText(deleteTextRes)
                    .setListener(object : DetectCallback.Listener {
                        override fun onPositive(dialog: DialogFragment) {
                            // The page is opened with the "modify success" toast, unlike the "set
                            // success" toast used by clickAddress2.
                            gotoSetCommonAddress2(addressType,R.string.poi_one_address_modify_success)
                            dialog.dismiss()
                        }
                        override fun onNegative(dialog: DialogFragment) {
                            // Deleting is left to the owner of the callback; this view keeps its
                            // stored address until a setter is called again.
                            clickAddressCallback?.onDelete(addressType)
                            dialog.dismiss()
                        }
                    })
                    .build().show(supportFragmentManager, TAG)
        }
    }

    /**
     * 设置家或者公司常用地址
     */
    private fun gotoSetCommonAddress2(addressType:Int, @StringRes toastTextRes:Int){
        AddressLog.debug(TAG,"gotoSetCommonAddress() addressType== $addressType")
        val f = poiSelectParam?:return

        try {
            // Fields are changed on the result of clone() rather than on the stored param.
            val param = f.clone()
            // Reads the incoming addressType before it is overwritten below; values other than 1
            // or 2 leave entrancePageId unchanged.
            if (param.addressType == 1) {
                param.entrancePageId = "indvpickup"
            } else if (param.addressType == 2) {
                param.entrancePageId = "indvdestination"
            }
            param.searchTextCallback = null
            param.addressType = addressType

            val theme = DidiAddressTheme().apply {
                defaultBackgroundColor = resources.getColor(R.color.poi_select_content_view_bg_color)
                enterPageAnim = R.anim.poi_one_address_right_in
                exitPageAnim = R.anim.poi_one_address_right_out
            }

            // Home (3) gives page type 10 with the home hint, and any other type gives 11 with the
            // company hint.
            val pageType:Int
            if (addressType == 3){
                param.searchHint = resources.getString(R.string.poi_one_address_home_hint)
                pageType = 10
            }else{
                param.searchHint = resources.getString(R.string.poi_one_address_company_hint)
                pageType = 11
            }
            param.toastTextRes = toastTextRes

            AddressNavigator.create(hostActivity, theme).start(hostActivity,param,pageType,false)

        } catch (e: AddressException) {
            AddressLog.error(TAG,"gotoSetCommonAddress() error: " + e.message)
        }
    }

    private fun toLogin(){
        AddressLog.debug(TAG,"toLogin()")
        val activity = hostActivity?:return
        val f = poiSelectParam?:return
        val currentAddress = f.currentAddress
        // Missing coordinates fall back to 0.0; if managerCallback is null, nothing happens.
        f.managerCallback?.openPoiDetail(activity,currentAddress?.lat?:0.0,currentAddress?.lng?:0.0,activity.packageName)
    }

    /**
     * 设置或者修改公司或家常用地址
     */
    private fun clickAddress2(addressType:Int, poi: RpcCommonPoi?, clickNormalPoi:(RpcCommonPoi)->Unit){
        val token = poiSelectParam?.getUserInfoCallback?.token
        AddressLog.debug(TAG,"clickAddress() token is empty? ${TextUtils.isEmpty(token)}")
        // The login check comes first, so a logged-out user never reaches the set or select paths.
        if (TextUtils.isEmpty(token)){//如果token 为空 去登陆
            toLogin()
            return
        }
        AddressLog.debug(TAG,"clickAddress() addressType $addressType poi is empty? ${poi == null}")
        // For example, a tap on home with homeAddress null opens page type 10 with the "set
        // success" toast.
        if (poi == null){//设置
            gotoSetCommonAddress2(addressType,R.string.poi_one_address_set_success)
        }else{
            clickNormalPoi(poi)
        }
    }

    fun setHomeAddress(homeAddress: RpcCommonPoi?){
        // Stamping the type makes onSelect receive 3 or 4; a null address clears the stored value
        // and the shown text.
        homeAddress?.type = 3
        this.homeAddress = homeAddress
        homeView.setContent(homeAddress?.displayName)
    }

    fun setCompanyAddress(companyAddress: RpcCommonPoi?){
        companyAddress?.type = 4
        this.companyAddress = companyAddress
        companyView.setContent(companyAddress?.displayName)
    }

    fun setClickAddressCallback(clickAddressCallback:ClickAddressCallback){
        this.clickAddressCallback = clickAddressCallback
    }

    fun setPoiSelectParam(poiSelectParam: PoiSelectParam<*, *>?){
        this.poiSelectParam = poiSelectParam
    }

    fun setHostActivity(activity:Activity){
        hostActivity = activity
    }

    /**
     * Implemented by the host, which receives a chosen address or a delete request for type 3 or
     * 4.
     */
    interface ClickAddressCallback{
        fun onSelect(commonAddress: RpcCommonPoi)
        fun onDelete(addressType:Int)
    }
}
