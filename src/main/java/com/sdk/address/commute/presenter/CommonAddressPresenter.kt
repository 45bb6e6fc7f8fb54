/*
 * Presenter for the home and company address screen: it turns view actions into model calls and
 * pushes results back to the view. Sync, fetch and delete go through asynchronous model callbacks,
 * and each callback checks isFinished before touching the view. Tapping home or company opens the
 * POI selection page with a request code, and onActivityResult matches that code before reloading
 * the cached addresses. Every address list, whether fetched, returned after a delete or read from
 * the cache, goes through updateHomeAndCompany, which routes type 3 to the home slot and type 4 to
 * the company slot.
 */
package com.sdk.address.commute.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.annotation.StringRes
import androidx.core.util.valueIterator
import com.didi.sdk.util.ToastHelper
import com.sdk.address.R
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import com.sdk.address.util.AddressLog
import com.sdk.address.util.NetworkErrorUtils as NetworkUtil
import com.sdk.address.util.VersionUtil
import com.sdk.poibase.AddressParam
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.CommonAddressControlType
import com.sdk.poibase.model.HttpResultBase
import com.sdk.poibase.model.common.RpcCommon
import com.sdk.poibase.model.common.RpcCommonPoi
import app.draritix.ParamConverter
import java.io.IOException
import navigator.AddressNavigator
import app.poi.RpcCallbackAdapter
import sc0.CommonAddressModel
import sc0.CommonAddressModelImpl

/**
 * 常用地址，presenter
 */
class CommonAddressPresenter(
    /**
     * 当前MVP，view层对象
     */
    private val mTargetView: CommonAddressContract.View,
    private val mContext: Context,
    private val mAddressParam: AddressParam<*, *>
): CommonAddressContract.Presenter {

    /**
     * 通用地址信息，model对象
     */
    private val mSelectAddressModel: CommonAddressModel

    /**
     * 构造方法，初始化
     */
    init {
        // The model is built with the context and the param's global-request flag, so all calls
        // below share one model instance.
        mSelectAddressModel = CommonAddressModelImpl(mContext, mAddressParam.isGlobalRequest)
    }

    /**
     * 同步，开关处理
     * @param switchOn
     */
    override fun syncCommonAddress(switchOn: Boolean) {
        AddressLog.d(TAG, "syncCommonAddress() switchOn== $switchOn")
        // After a success with errno 0 or after a failure, loading is hidden unless the view has
        // already finished.
        mTargetView.showLoading(true)
        mSelectAddressModel.syncCommonAddress(ParamConverter.toPoiSelectParam(mAddressParam), switchOn, object : RpcCallbackAdapter<HttpResultBase>() {
            override fun onSuccess(base: HttpResultBase?) {
                AddressLog.d(TAG, "success() result== $base")
                // Only a non-null result with errno 0 counts as success; a null result or any
                // other errno goes through handleFailure(null), which picks the toast.
                if (base != null && base.errno == 0) { //成功
                    // A finished view means the page is gone, so no view update or stored switch
                    // change is made.
                    if (mTargetView.isFinished) {
                        return
                    }
                    mTargetView.hideLoading()
                    mTargetView.setHomeCompanySwitch(switchOn)
                    // The new switch state is stored as 1 for on and 0 for off under the sync key.
                    VersionUtil.updateSwitch(VersionUtil.syncKey, VersionUtil.syncValue, if (switchOn) 1 else 0)
                } else {
                    handleFailure(null)
                }
            }

            override fun handleFailure(e: IOException?) {
                AddressLog.d(TAG, "failure() Error== $e")
                if (mTargetView.isFinished) {
                    return
                }
                mTargetView.hideLoading()
                if (NetworkUtil.isNetworkError(e)) {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showToast(mContext, R.string.backup_server_home_company_fail)
                }
            }
        })
    }

    /**
     * 获取常用地址信息
     */
    override fun getCommonAddress() {
        AddressLog.d(TAG, "getCommonAddress()")
        mSelectAddressModel.getCommonAddress(mAddressParam, object : RpcCallbackAdapter<RpcCommon>() {
            override fun onSuccess(common: RpcCommon?) {
                AddressLog.d(TAG, "success() homeCompanySwitch== " + common?.homeCompanySwitch + "  commonAddresses size== " + common?.commonAddresses?.size)
                // The isFinished check comes before the null checks on common, so a finished view
                // ignores even a null result.
                if (mTargetView.isFinished) {
                    return
                }
                // The switch is on only when homeCompanySwitch is exactly 1; a null response reads
                // as off.
                mTargetView.setHomeCompanySwitch(common?.homeCompanySwitch == 1)
                // A null response passes a null list, and updateHomeAndCompany then clears both
                // home and company with null.
                updateHomeAndCompany(common?.commonAddresses)
                mTargetView.showCommonAddressResult(true)
            }

            override fun handleFailure(e: IOException?) {
                AddressLog.d(TAG, "failure() Error== $e")
                if (mTargetView.isFinished) {
                    return
                }
                mTargetView.showCommonAddressResult(false)
            }
        })
    }

    /**
     * 点击回调
     * @param addressType:  3: 家 4: 公司
     * @param isHomeAndCompanySet;  是否有家公司地址信息
     */
    override fun goToSelectPoi(activity: Activity, addressType: Int, isHomeAndCompanySet: Boolean, @StringRes toastTextRes: Int) {
        AddressLog.d(TAG, "goToSelectPoi() addressType== $addressType")
        // A select param is built from the shared address param, and the per-click fields are set
        // on it below.
        val poiSelectParam = ParamConverter.toPoiSelectParam(mAddressParam)
        poiSelectParam.addressType = addressType
        poiSelectParam.isHomeAndCompanySet = if (isHomeAndCompanySet) 1 else 0
        poiSelectParam.toastTextRes = toastTextRes
        // Any AddressException from setting up the theme or the navigator is only logged, and no
        // page opens.
        try {
            poiSelectParam.entrancePageId = "address"
            poiSelectParam.showAddressSwitch = false
            // The launched page hides its own common-address view.
            poiSelectParam.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW
            val theme = DidiAddressTheme()
            theme.defaultBackgroundColor = activity.resources.getColor(R.color.poi_select_content_view_bg_color)
            theme.enterPageAnim = R.anim.poi_one_address_right_in
            theme.exitPageAnim = R.anim.poi_one_address_right_out
            val navigator = AddressNavigator.create(activity, theme)
            // The request code is what onActivityResult later matches to decide whether to
            // refresh.
            navigator.start(activity, poiSelectParam, getRequestCode(addressType), true)
        } catch (e: AddressException) {
            AddressLog.d(TAG, "goToSelectPoi() Error== $e")
        }
    }

    /**
     * 根据 addressType -> RequestCode
     */
    private fun getRequestCode(addressType: Int): Int {
        // Types other than 3 and 4 keep 0, which onActivityResult ignores; for example,
        // addressType 3 yields 101.
        var requestCode = 0
        when (addressType) {
            3 -> requestCode = REQUEST_CODE_HOME_ADDRESS
            4 -> requestCode = REQUEST_CODE_COMPANY_ADDRESS
        }
        return requestCode
    }

    /**
     * 删除家和公司信息
     */
    override fun deleteHomeCompany(addressType: Int) {
        AddressLog.d(TAG, "deleteHomeCompany() addressType== $addressType")
        mTargetView.showLoading(true)
        // addressType is set on the clone instead of on mAddressParam, and the clone is what gets
        // sent.
        val paramClone = mAddressParam.clone()
        paramClone.addressType = addressType
        mSelectAddressModel.deleteCommonAddress(paramClone, null, object : RpcCallbackAdapter<RpcCommon>() {
            override fun onSuccess(common: RpcCommon?) {
                AddressLog.d(TAG, "success() response== $common")
                if (mTargetView.isFinished) {
                    return
                }
                // The view is cleared first, and then the returned list refills whichever of home
                // and company the server still has.
                mTargetView.clearCommonAddress()
                updateHomeAndCompany(common?.commonAddresses)
                mTargetView.hideLoading()
                ToastHelper.showToast(mContext, R.string.infor_delete_success)
            }

            override fun handleFailure(e: IOException) {
                AddressLog.d(TAG, "failure() Error: $e")
                if (mTargetView.isFinished) {
                    return
                }
                mTargetView.hideLoading()
                if (NetworkUtil.isNetworkError(e)) {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_message)
                }
            }
        })
    }

    /**
     * 更新，家 公司信息
     * @param listPois
     */
    private fun updateHomeAndCompany(listPois: List<RpcCommonPoi>?) {
        AddressLog.d(TAG, "updateHomeAndCompany() data size== " + listPois?.size)
        // Each handler is keyed by address type, 3 for home and 4 for company, and calls the
        // matching view setter.
        val methodArray = SparseArray<(RpcCommonPoi?) -> Unit>()
        methodArray.append(3) {
            mTargetView.updateHomePoi(it)
        }
        methodArray.append(4) {
            mTargetView.updateCompanyPoi(it)
        }
        if (!listPois.isNullOrEmpty()) {
            for (rpcCommonPoi in listPois) {
                // A type with no handler, or one already used, finds null, so nothing is called; a
                // duplicate entry of the same type is dropped after its first use.
                methodArray[rpcCommonPoi.type]?.invoke(rpcCommonPoi)
                // Removing the handler marks that type as filled, so the loop below skips it.
                methodArray.delete(rpcCommonPoi.type)
            }
        }
        AddressLog.d(TAG, "updateHomeAndCompany() methodArray size== " + methodArray.size())
        // 未返回的类型，用空数据刷新
        if (methodArray.size() > 0) {
            for (consumer in methodArray.valueIterator()) {
                consumer.invoke(null)
            }
        }
    }

    /**
     * 页面返回回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AddressLog.d(TAG, "onActivityResult() requestCode== $requestCode  resultCode== $resultCode data=null? ${(data == null)}")
        // A cancelled result or a result with no data leaves the current view as it is.
        if (data != null && Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_COMPANY_ADDRESS == requestCode || REQUEST_CODE_HOME_ADDRESS == requestCode) {
                // The addresses are read from the model's cache for the current uid rather than
                // fetched again; uid is null when no user-info callback is set.
                val commonAddress = mSelectAddressModel.getCachedCommonAddress(mAddressParam.getUserInfoCallback?.getUid())
                updateHomeAndCompany(commonAddress?.commonAddresses)
            }
        }
    }

    companion object {

        /**
         * The request codes 101 and 102 tie each launched selection page to its result in
         * onActivityResult.
         */
        private const val TAG = "CommonAddressPresenter"
        /**
         * 设置家RequestCode
         */
        private const val REQUEST_CODE_HOME_ADDRESS = 101
        /**
         * 设置公司RequestCode
         */
        private const val REQUEST_CODE_COMPANY_ADDRESS = 102
    }
}
