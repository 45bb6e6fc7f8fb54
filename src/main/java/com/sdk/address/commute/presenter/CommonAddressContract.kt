/*
 * Pairs the page's view interface with its presenter interface. Each side has a core of abstract
 * methods that implementers must provide. Each also has default methods under other names that
 * only forward to that core, so callers can use either name.
 */
package com.sdk.address.commute.presenter

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import com.sdk.poibase.model.common.RpcCommonPoi

/**
 * The home and company addresses page: what the presenter asks of its view, and what the view asks
 * of the presenter.
 */
interface CommonAddressContract {

    interface View {
        val isFinished: Boolean

        fun showLoading(cancelable: Boolean)

        fun hideLoading()

        fun updateBackupServerSwitch(isOn: Boolean)

        fun updateHomeView(poi: RpcCommonPoi?)

        fun updateCompanyView(poi: RpcCommonPoi?)

        fun onSyncResult(success: Boolean)

        fun setCancelable(isCancel: Boolean)

        /**
         * These are default aliases. An implementer overrides the core method, for example
         * updateBackupServerSwitch, and the alias reaches it. clearCommonAddress empties both rows
         * by passing null to each.
         */
        fun setHomeCompanySwitch(isOn: Boolean) = updateBackupServerSwitch(isOn)

        fun updateHomePoi(poi: RpcCommonPoi?) = updateHomeView(poi)

        fun updateCompanyPoi(poi: RpcCommonPoi?) = updateCompanyView(poi)

        fun showCommonAddressResult(success: Boolean) = onSyncResult(success)

        fun clearCommonAddress() {
            updateHomeView(null)
            updateCompanyView(null)
        }
    }

    interface Presenter {
        fun syncCommonAddress(switchOn: Boolean)

        fun getCommonAddress()

        fun goToSelectPoi(activity: Activity, addressType: Int, isHomeAndCompanySet: Boolean, @StringRes toastTextRes: Int)

        fun deleteHomeCompany(addressType: Int)

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        /**
         * saveCommonAddress saves nothing itself; it opens place selection through goToSelectPoi
         * with the same arguments.
         */
        fun saveCommonAddress(activity: Activity, addressType: Int, isHomeAndCompanySet: Boolean, @StringRes toastTextRes: Int) =
            goToSelectPoi(activity, addressType, isHomeAndCompanySet, toastTextRes)

        fun deleteCommonAddress(addressType: Int) = deleteHomeCompany(addressType)
    }
}
