/*
 * Requests RECORD_AUDIO for a FragmentActivity and reports the outcome to a
 * MicPermissionCheckCallback. Both request paths first check the permission and call authorized at
 * once if it is already held. Otherwise they hand MIC_PERMISSION to SystemPermissionChecker, and
 * on its granted or denied callback they run a cleanup step before calling authorized or
 * notAuthorized. The plain path shows the host's float card in the activity's content view while
 * the request is pending and removes it during cleanup. The logger path logs the scene and shows
 * no card.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionContract
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.permission.SystemPermissionChecker

/**
 * 麦克风权限申请：已授权直接回调；否则经系统权限弹窗申请，申请期间在页面上方展示权限说明卡片。
 */
internal object MicPermissionCheckFragment {
    private const val REQUEST_CODE = 0x111

    /**
     * Built once and reused, so every request carries the same request code.
     */
    private val MIC_PERMISSION = PermissionContract.Permission(
        arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE, "录音", false, true
    )

    @JvmStatic
    fun hasMicPermission(context: Context): Boolean =
        SystemPermissionChecker.hasPermission(context, Manifest.permission.RECORD_AUDIO)

    @JvmStatic
    fun requestMicPermission(
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        activity: FragmentActivity,
        callback: MicPermissionCheckCallback,
        createFloatCard: () -> BizPermissionFloatCardView?
    ) {
        if (hasMicPermission(activity)) {
            callback.authorized()
            return
        }
        // A new card is asked for on each request. A card that already has a parent is not added
        // again, since adding a view that has a parent throws IllegalStateException.
        val card = createFloatCard()?.getView()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        if (card != null && card.parent == null) {
            content?.addView(card)
        }
        // The cleanup removes the card whether the result is granted or denied.
        request(activity, callback) { removeCard(content, card) }
    }

    @JvmStatic
    fun requestMicPermissionWithLogger(
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        activity: FragmentActivity,
        callback: MicPermissionCheckCallback,
        logger: AudioRecordBizHolder.BizLogger
    ) {
        logger.log("MicPermissionCheckFragment -> 申请麦克风权限：${MicPermissionChecker.mappedSceneName(scene)}")
        if (hasMicPermission(activity)) {
            callback.authorized()
            return
        }
        request(activity, callback) {}
    }

    private fun request(activity: FragmentActivity, callback: MicPermissionCheckCallback, done: () -> Unit) {
        SystemPermissionChecker.requestPermission(activity, MIC_PERMISSION, object : PermissionContract.Callback {
            override fun onGranted(permission: PermissionContract.Permission) {
                // done runs before the callback, so the card is gone by the time the caller reacts
                // to the result.
                done()
                callback.authorized()
            }

            override fun onDenied(permission: PermissionContract.Permission) {
                done()
                callback.notAuthorized()
            }
        })
    }

    /**
     * A null card or a missing content view leaves nothing to remove.
     */
    private fun removeCard(content: ViewGroup?, card: View?) {
        if (card != null) {
            content?.removeView(card)
        }
    }
}
