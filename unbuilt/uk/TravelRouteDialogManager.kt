/*
 * Fetches a route for a travel id and shows it in a single route dialog over the current top
 * activity. loadRoute shows a loading indicator, calls queryRoute, hides the indicator in either
 * callback, and then either shows a toast or passes the dialog model to showRouteDialog. The
 * shared mDialogFragment keeps at most one dialog on screen. It is set after the dialog is shown
 * and cleared by dismiss or by the dialog's own dismiss listener.
 */
package uk

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ActivityChecker
import com.didi.sdk.tools.utils.TextUtil
import app.sfc.SfcTravelApi
import rk.TravelRouteDialogFragment

object TravelRouteDialogManager {

    const val TAG = "TravelRouteDialogManager -> "

    /**
     * The dialog currently on screen, or null. showRouteDialog reads it to avoid stacking a second
     * dialog.
     */
    private var mDialogFragment: TravelRouteDialogFragment? = null


    @JvmStatic
    fun dismiss() {
        // A stored dialog that is no longer showing is left in place here; only the dismiss
        // listener clears that reference.
        if (mDialogFragment != null && mDialogFragment?.isShowing == true) {
            mDialogFragment?.dismiss()
            mDialogFragment = null
        }
    }

    @JvmStatic
    fun loadRoute(travelId: String?) {
        // Returns before the loading indicator appears, so no hideLoading call is needed on this
        // path.
        if (TextUtil.isEmpty(travelId)) {
            return
        }
        LoadingManager.get().showLoading()
        SfcTravelApi().queryRoute(travelId, object : NetRequestCallback<SFCQueryRouteResponse>() {
            override fun onReceiveResponse(url: String?, result: SFCQueryRouteResponse?) {
                LoadingManager.get().hideLoading()
                // A null result, a missing dialog model or a nonzero errno all lead to the toast;
                // with a null result the toast gets a null message.
                if (result?.dialogModel() == null || result.errno != 0) {
                    ToastHelper.get().showToast(result?.errmsg)
                } else {
                    showRouteDialog(travelId.toString(), result.dialogModel())
                }

            }

            override fun onReceiveError(url: String?, error: BaseNetResponse?) {
                LoadingManager.get().hideLoading()
                ToastHelper.get().showToast(error?.errmsg)

            }
        })
    }


    private fun showRouteDialog(travelId: String, dialogModel: SFCRouteDialogModel) {
        val dialogFragment = mDialogFragment
        // If a route dialog is still showing, the new response is logged and discarded.
        if (dialogFragment!= null && dialogFragment.isShowing) {
            AppLogger.get().info(TAG, "HomeDmcCenterDialogFragment isShowing")
            return
        }
        val topActivity: Activity? = BusinessApi.instance.topActivity()
        if (ActivityChecker.isIllegal(topActivity)) {
            AppLogger.get().info(TAG, "HomeDmcCenterDialogFragment topActivity is illegal")
            return
        }
        var fragmentActivity: FragmentActivity? = null
        // Only a FragmentActivity provides the supportFragmentManager this dialog needs; any other
        // top activity falls through to the null check and the dialog is skipped.
        if (topActivity is FragmentActivity) {
            fragmentActivity = topActivity
        }
        var fragmentManager: FragmentManager? = null
        if (fragmentActivity != null) {
            fragmentManager = fragmentActivity.supportFragmentManager
        }
        if (fragmentManager == null) {
            AppLogger.get().info(
                TAG,
                "HomeDmcCenterDialogFragment topActivity not is FragmentActivity, or fragmentManager == null"
            )
            return
        }
        val newDialogFragment = TravelRouteDialogFragment.newInstance(travelId, dialogModel)
        // Drop the stored reference once the dialog goes away
        newDialogFragment.setOnDismissListener(object : TravelRouteDialogFragment.OnDismissListener {
            override fun onDismiss() {
                mDialogFragment = null
            }
        })
        newDialogFragment.show(fragmentManager)
        // The reference is stored after show, so the guard above sees this dialog from now on.
        mDialogFragment = newDialogFragment
    }
}
