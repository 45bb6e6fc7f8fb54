/*
 * Shows the home and company address entries and a backup-sync switch, sends user actions to a
 * presenter, and draws the presenter's results back into the views. onInflate builds the views and
 * creates the presenter. It also registers a weakly held listener with the shared address
 * notifier, so home or company changes made elsewhere refresh the two items. onPageHide
 * unregisters that listener. Item taps, menu choices, switch clicks and activity results all go to
 * the presenter, which calls back through the update methods; page show, page destroy and sync
 * results are passed on to the host activity.
 */
package com.sdk.address.commute.container

import address.poi.AddressApiImpl
import address.poi.HomeCompanyListener
import addresspage.AddressPageContract
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.didi.sdk.view.dialog.ConfirmDialog
import com.sdk.address.R
import com.sdk.address.address.widget.CommonAddressBackupServerLayout
import com.sdk.address.commute.presenter.CommonAddressContract
import com.sdk.address.commute.presenter.CommonAddressPresenter
import com.sdk.address.commute.view.HomeCompanyItemView
import com.sdk.address.util.AddressLog
import com.sdk.address.util.CommonPoiConverter
import com.sdk.poibase.AddressParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.common.RpcCommonPoi
import dialog.ReviseDeleteDialog
import java.lang.ref.WeakReference

class CommonAddressContainer(hostActivity: AddressPageContract.HostActivity) :
    AddressContainerBase(hostActivity), CommonAddressContract.View, HomeCompanyItemView.Listener {

    /**
     * Stays null until onInflate runs, and every call goes through ?., so any action before
     * inflation does nothing.
     */
    private var presenter: CommonAddressContract.Presenter? = null
    private var backupServerSwitch: CommonAddressBackupServerLayout? = null
    private var homeItemView: HomeCompanyItemView? = null
    private var companyItemView: HomeCompanyItemView? = null
    private var homeCompanyListener: HomeCompanyListener? = null

    override fun onInflate(
        inflate: LayoutInflater,
        parent: LinearLayout,
        addressParam: AddressParam<*, *>
    ) {
        super.onInflate(inflate, parent, addressParam)
        val v = inflate.inflate(R.layout.commute_container_common_address, parent)
        // itemType: 3 为家, 4 为公司
        homeItemView = v.findViewById(R.id.home_company_item_home_view)
        homeItemView?.setup(3, this)

        companyItemView = v.findViewById(R.id.home_company_item_company_view)
        // Both items share this container as their listener; the itemType given here comes back in
        // onClickToSet and onClickMenu to tell them apart.
        companyItemView?.setup(4, this)

        backupServerSwitch = v.findViewById(R.id.home_company_item_backup_server_view)
        backupServerSwitch?.apply {
            setOnSwitchClickListener {
                // isSwitchChecked is read inside the click callback, so the value passed on is the
                // switch state at click time.
                onBackupSwitchClick(isSwitchChecked)
            }
        }

        presenter =
            CommonAddressPresenter(this, parent.context, addressParam)

        // The listener reaches the container through a WeakReference, so this registration on its
        // own does not keep the container alive.
        homeCompanyListener = ContainerHomeCompanyListener(this)
        // The notifier is looked up through the application context here and again in onPageHide,
        // so removal targets the same notifier.
        AddressApiImpl.getInstance(parent.context.applicationContext).getNotifier()
            .addListener(homeCompanyListener)
    }

    /**
     * 拦截返回功能
     */
    override fun onBackPressed(): Boolean {
        // Always returns true, so back is intercepted as the header says; the only action taken is
        // the presenter's getCommonAddress call.
        presenter?.getCommonAddress()
        return true
    }

    override fun onPageDestroy() {
        hostActivity.onPageDestroy()
    }

    override fun onPageShow() {
        hostActivity.onPageShow()
    }

    override fun onSyncResult(success: Boolean) {
        hostActivity.onContainerSyncResult(this,success)
    }

    override fun onPageHide() {
        super.onPageHide()
        AddressApiImpl.getInstance(hostActivity.getActivity().applicationContext)
            .getNotifier().removeListener(homeCompanyListener)
        // Cleared after removal; it is not registered again until onInflate runs.
        homeCompanyListener = null
    }

    /**
     * 更新sync开关
     */
    override fun updateBackupServerSwitch(isOn: Boolean) {
        AddressLog.debug(TAG, "updateBackupServerSwitch() switch== $isOn")
        backupServerSwitch?.setBackupServerSwitch(isOn)
    }

    /**
     * 对于点击Switch的动作的分发
     */
    private fun onBackupSwitchClick(isOn: Boolean) {
        AddressLog.debug(TAG, "onClickBackupSwitch() switch== $isOn")
        // Turning the switch on needs confirmation first, and only the dialog's OK button reaches
        // the presenter. Turning it off calls syncCommonAddress(true) at once.
        if (isOn) {
            showConfirmDialog()
        } else {
            presenter?.syncCommonAddress(true)
        }
    }

    /**
     * 更新 家 的真实地址
     */
    override fun updateHomeView(poi: RpcCommonPoi?) {
        AddressLog.debug(TAG, "updateHomeView() displayName== ${poi?.displayName}")
        homeItemView?.setPoi(poi)
    }

    /**
     * 更新 公司 的真实地址
     */
    override fun updateCompanyView(poi: RpcCommonPoi?) {
        AddressLog.debug(TAG, "updateCompanyView() displayName== ${poi?.displayName}")
        companyItemView?.setPoi(poi)
    }

    /**
     * 显示确认的Dialog
     */
    private fun showConfirmDialog() {
        AddressLog.debug(TAG, "showConfirmDialog()")
        // Gives up without a dialog if the switch view was never found, for example before
        // onInflate.
        if (backupServerSwitch?.context == null) {
            return
        }
        val context =
            backupServerSwitch?.context?.applicationContext ?: return

        ConfirmDialog.Builder(context)
            .setTitle(
                context.getString(R.string.sync_dialog_title_msg)
            )
            .setMessage(
                context.getString(R.string.sync_dialog_content_msg)
            )
            .setNegativeButton(context.getString(R.string.sync_dialog_cancel_msg)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(
                R.string.sync_dialog_ok_msg
            ) { dialog, _ ->
                dialog.dismiss()
                // Only the positive button reaches the presenter, with false; cancel just
                // dismisses and makes no presenter call.
                presenter?.syncCommonAddress(false)
            }
            .setCancelable(false)
            .build()
            .show(hostActivity.supportFragmentManager, "sync_dialog_close_tag")
    }

    override fun setCancelable(isCancel: Boolean) {
        hostActivity.setCancelable(isCancel)
    }

    /**
     * 实现对于Item的点击事件
     */
    override fun onClickToSet(itemType: Int) {
        AddressLog.debug(TAG, "onClickToSet() itemType== $itemType")
        // Setting a new address passes false and the set-success text; the revise path in
        // onClickMenu passes true and the modify-success text.
        presenter?.saveCommonAddress(hostActivity.getActivity(), itemType, false, R.string.poi_one_address_set_success)
    }

    /**
     * 实现Menu的点击事件
     */
    override fun onClickMenu(itemType: Int) {
        AddressLog.debug(TAG, "onClickMenu() itemType== $itemType")
        val reviseTitle =
            if (itemType == 3)
                R.string.revise_home_address
            else
                R.string.revise_company_address
        val deleteTitle =
            if (itemType == 3)
                R.string.delete_home_address
            else
                R.string.delete_company_address
        ReviseDeleteDialog.Builder()
            .setReviseText(reviseTitle)
            .setDeleteText(deleteTitle)
            .setListener(object :
                ReviseDeleteDialog.Listener {
                override fun onReviseClick(dialog: DialogFragment) {
                    presenter?.saveCommonAddress(hostActivity.getActivity(), itemType, true, R.string.poi_one_address_modify_success)
                    dialog.dismiss()
                }

                override fun onDeleteClick(dialog: DialogFragment) {
                    // Delete goes straight to the presenter with no further confirmation in this
                    // code.
                    presenter?.deleteCommonAddress(itemType)
                    dialog.dismiss()
                }
            })
            .build()
            .show(hostActivity.supportFragmentManager, "revise_home_company_tag")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class handles the result first, then the presenter gets the same request code,
        // result code and data.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }


    companion object {
        private const val TAG = "CommonAddressContainer"
    }

    /**
     * 提供家公司地址更新功能，用于添加和移除家公司
     */
    private class ContainerHomeCompanyListener(container: CommonAddressContainer) :
        HomeCompanyListener {

        /**
         * Each callback does nothing once the container has been collected, because get() then
         * returns null.
         */
        private val container = WeakReference(container)

        override fun onHomeRemoved() {
            container.get()?.updateHomeView(null)
        }

        override fun onHomePoiChanged(poi: RpcPoi?) {
            // The notifier supplies an RpcPoi, but the item views take an RpcCommonPoi, so each
            // change is converted before display.
            container.get()?.updateHomeView(CommonPoiConverter.convert(poi))
        }

        override fun onCompanyRemoved() {
            container.get()?.updateCompanyView(null)
        }

        override fun onCompanyPoiChanged(poi: RpcPoi?) {
            container.get()?.updateCompanyView(CommonPoiConverter.convert(poi))
        }

        override fun onPoisChanged(home: RpcPoi?, company: RpcPoi?) {
            // get() is called once per update, so if the container is collected between the two
            // calls, only the home item updates.
            container.get()?.updateHomeView(CommonPoiConverter.convert(home))
            container.get()?.updateCompanyView(CommonPoiConverter.convert(company))
        }

        override fun clearViews() {
            // Empties both items the same way as onHomeRemoved plus onCompanyRemoved.
            container.get()?.updateHomeView(null)
            container.get()?.updateCompanyView(null)
        }

    }

}
