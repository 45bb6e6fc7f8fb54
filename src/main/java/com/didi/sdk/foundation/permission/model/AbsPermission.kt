/*
 * Implements a shared permission-request flow that subclasses specialise through three hooks:
 * prepareRequest runs just before the system request, and onPermissionGranted or
 * onPermissionDenied receives each outcome. requestPermission checks, in order, whether all
 * permissions are already held, whether any of them needs a rationale, and whether a non-special
 * permission was recorded before. Only after those checks does it ask PermissionUtil to request.
 * PermissionTracker keeps the record of earlier denials, and that record blocks repeat requests. A
 * tips card is shown on the activity's decor view by showPermissionTips and is hidden by
 * hidePermissionTips once a result arrives or the request throws.
 */
package com.didi.sdk.foundation.permission.model

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityStack
import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PermissionContract
import com.didi.sdk.business.api.PermissionContract.Permission
import com.didi.sdk.foundation.permission.PermissionTracker
import com.didi.sdk.foundation.permission.PermissionUtil
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 抽象权限请求器
 * 通过接口规范各种权限的处理逻辑，然后抽象实现权限处理流程，业务方子类实现权限请求和结果回调处理
 */
internal abstract class AbsPermission : PermissionContract.PermissionRequester, PermissionContract.PermissionHandler {

    /**
     * Builds the dialog with up to two optional buttons: the negative one has type 2, and the
     * positive one has type 1 and is highlighted. It returns whatever DialogService.showDialog
     * returns.
     */
    open fun showDialog(activity: FragmentActivity,
                   title: String? = null,
                   content: String? = null,
                   negativeBtn: String? = null,
                   negativeClick: Runnable? = null,
                   positiveBtn: String? = null,
                   positiveClick: Runnable? = null,
                   pageShowEvent: DialogServiceProvider.DialogInfo.TrackEvent? = null): DialogFragment?{
        val builder = DialogServiceProvider.DialogInfo.Builder().title(title).content(content).pageShowEvent(pageShowEvent)
        // A button is added only when its label is non-null, so with both labels null no buttons
        // are added here.
        negativeBtn?.also {
            builder.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().text(it).type(2).build())
        }
        positiveBtn?.also {
            builder.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().text(it).type(1).highlight(true).build())
        }
        return DialogService.instance().showDialog(activity, builder.build())
        { which, type, label ->
            if(which == 1){//点击确认按钮
                positiveClick?.run()
            }else {//其他情况
                negativeClick?.run()
            }
        }
    }

    /**
     * 请求权限
     *
     * @param permission 权限详情，描述要请求的权限及回调
     */
    override fun requestPermission(activity: FragmentActivity, permission: Permission, callback: PermissionContract.PermissionCallback?):Int {
        // 如果已经有了所有的权限，回调权限通过
        if (PermissionUtil.hasAllPermissions(null, permission.string)) {
            //已经通过授权
            onPermissionGranted(activity, callback, permission)
            // 0 is returned only on this path. Every other path returns -1, including the case
            // where a system request was started and its result arrives later through the
            // callback.
            return 0
        }
        // 只要有一个权限在用户点击拒绝时选择不再提示，则回调权限拒绝
        if (needsRationale(activity, permission)) {
            onPermissionDenied(activity, callback, permission)
            PermissionTracker.record(permission)
            return -1
        }
        var permissionRecorded: Boolean
        // Special permissions skip the tracker check, so they can be requested again after being
        // denied.
        if (permission.isSpecial) {
            permissionRecorded = false
        } else { //判断权限(特殊权限除外)是否被申请过
            //检查某个权限是否曾经申请过
            permissionRecorded = PermissionTracker.isRecorded(permission)
            if (permissionRecorded) {
                //某个权限曾申请过则不再申请
                onPermissionDenied(activity, callback, permission)
                PermissionTracker.record(permission)
                return -1
            }
        }
        try {
            // Each result path below calls hidePermissionTips, so a tips card shown by this point
            // is removed once the request ends.
            prepareRequest(activity, permission)
            PermissionUtil.requestPermission(activity, permission, object : PermissionContract.PermissionCallback {
                override fun onGranted(permission: Permission) {
                    hidePermissionTips(activity)
                    onPermissionGranted(activity, callback, permission)
                }

                override fun onDenied(permission: Permission) {
                    hidePermissionTips(activity)
                    // Recording here makes the next requestPermission call for this non-special
                    // permission deny at the tracker check instead of asking again.
                    PermissionTracker.record(permission)
                    onPermissionDenied(activity, callback, permission)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            hidePermissionTips(activity)
            onPermissionDenied(activity, callback, permission)
        }
        // Here -1 means the request is pending or has failed, not that it was denied.
        return -1
    }

    /**
     * Reuses the view with id permissionTips if one exists; otherwise it inflates the card into
     * the decor view. With attachToRoot set to true, inflate returns the decor view itself, so the
     * title and content lookups search the whole window.
     */
    fun showPermissionTips(activity: FragmentActivity, title: String, content: String){
        var rootView = activity.window.decorView
        rootView?.let {
            if(rootView is FrameLayout){
                val permissionTips = rootView.findViewById<View>(R.id.permissionTips)
                val resId:Int = if(isKfTipsStyle()) R.layout.kf_layout_permission_tips_card else R.layout.hh_layout_permission_tips_card
                val tipView: View = permissionTips?: LayoutInflater.from(activity).inflate(resId, rootView, true)
                tipView?.apply {
                    findViewById<KfTextView>(R.id.permissionTipsTitleView).setText(title)
                    findViewById<KfTextView>(R.id.permissionTipsContentView).setText(content)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 所有权限被拒，展示拒绝说明
     */
    fun showRationale(activity: FragmentActivity, permission: Permission, callback: PermissionContract.PermissionCallback?) {
        // The tips request happens only when isTipsNeeded is set, but the toast with desc is shown
        // in either case.
        if (permission.isTipsNeeded) {
            PermissionUtil.requestWithTips(activity, permission, callback)
        }
        PermissionTracker.showToast(activity, permission.desc)
    }

    /**
     * 判断权限是否需要显示拒绝理由
     */
    private fun needsRationale(activity: FragmentActivity, permission: Permission): Boolean {
        // 只要有一个权限在用户点击拒绝时选择不再提示，则回调权限拒绝
        for (rp in permission.string) {
            // Returns at the first permission that needs a rationale; an empty permission list
            // yields false.
            if (PermissionUtil.shouldShowRationale(activity, rp)) {
                return true
            }
        }
        return false
    }

    /**
     * Only sets the card to GONE and leaves it attached, so the next showPermissionTips call
     * reuses it rather than inflating a new one.
     */
    fun hidePermissionTips(activity: FragmentActivity) {
        val rootView: View? = activity.window.decorView
        rootView?.let {
            if(rootView is FrameLayout){
                rootView.findViewById<View>(R.id.permissionTips)?.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    abstract fun prepareRequest(activity: FragmentActivity, permission: Permission)
    abstract fun onPermissionDenied(activity: FragmentActivity, callback: PermissionContract.PermissionCallback?, permission: Permission)
    abstract fun onPermissionGranted(activity: FragmentActivity, callback: PermissionContract.PermissionCallback?, permission: Permission)

    /**
     * With needPreHandle, the hooks get a null callback. If there is no activity and the stack has
     * no top activity, the hooks are skipped, but the granted result is still returned.
     */
    override fun checkPermission(activity: FragmentActivity?, permission: Permission, needPreHandle: Boolean):Boolean {
        val granted = PermissionUtil.hasAllPermissions(null, permission.string)
        if(needPreHandle) {
            resolveActivity(activity)?.let {
                if(granted) {
                    onPermissionGranted(it, null, permission)
                }else {
                    onPermissionDenied(it, null, permission)
                }
            }
        }
        return granted
    }

    // 未传入Activity时使用栈顶的Activity
    private fun resolveActivity(activity: FragmentActivity?): FragmentActivity? {
        return activity ?: ActivityStack.instance().top()
    }

    private fun isKfTipsStyle() : Boolean{
        val switchConfig = ConfigManager.instance().switchConfig()
        // Kf style is used unless a config exists with style() == 1; a null config also selects Kf
        // style.
        return !(switchConfig != null && switchConfig.style() == 1)
    }

    /**
     * With needPreHandle set, the listener is never called and only the hooks run; without it, the
     * listener gets the result directly and the hooks are skipped.
     */
    override fun checkPermissionWithCallback(activity: FragmentActivity?, permission: Permission, needPreHandle: Boolean, callback: PermissionContract.PermissionResultListener?) {
        val granted = PermissionUtil.hasAllPermissions(null, permission.string)
        if(needPreHandle) {
            resolveActivity(activity)?.let {
                if(granted) {
                    onPermissionGranted(it, null, permission)
                }else {
                    onPermissionDenied(it, null, permission)
                }
            }
        }else {
            if(granted) {
                callback?.onGranted(permission)
            }else {
                callback?.onDenied(permission)
            }
        }
    }
}
