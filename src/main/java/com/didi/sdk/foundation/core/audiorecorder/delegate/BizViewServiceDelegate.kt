/*
 * Wraps a business view service that is fetched through the constructor lambda on every call,
 * adding logging and statistics around the permission dialogs, toasts and float cards it shows.
 * Each public dialog variant picks its own content string and goes through showPermissionDialog,
 * which wraps both button callbacks with a log line and a click stat before running the caller's
 * callback. When the lambda yields null, nothing is shown and the methods return null. The trip
 * variant also posts the shared _tripDialogTimeoutTask before showing, and either button cancels
 * it.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.tools.utils.Schedulers

/**
 * 业务视图服务代理，统一实现 UI 展示的上层逻辑（日志与打点）。
 *
 * @property _acquireBizViewService 获取 BizViewService 实现，用于委托具体的 UI 展示
 */
internal class BizViewServiceDelegate(
    private val _acquireBizViewService: () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService?
) {

    /**
     * 3 * 60 * 1000L = 180000 ms, so the trip timeout stat fires three minutes after the dialog is
     * requested unless a button click cancels it first.
     */
    companion object {
        // 打车场景权限提示弹框超时毫秒数
        const val TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS = 3 * 60 * 1000L
    }

    // 打车场景权限提示弹框超时打点 Runnable
    private val _tripDialogTimeoutTask = Runnable { AudioRecordBizHolder.permissionStat().recordTripTimeout() }

    /**
     * 统一展示麦克风权限提示弹框，上层额外逻辑：
     *
     * 1. 展示日志与打点
     * 2. “去设置”按钮日志与打点
     * 3. “取消”按钮日志与打点
     *
     * @return null 表示没有弹框展示
     */
    private fun showPermissionDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        content: String?,
        positiveBtnClickCallback: Runnable?,
        negativeBtnClickCallback: Runnable? = null
    ): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog? {
        // Scoping to the activity's resources lets the bare getString calls below resolve the
        // title and button texts for that page.
        with(curPage.resources) {
            AudioRecordBizHolder.logger()
                .d("BizViewServiceDelegate -> 展示${MicPermissionChecker.mappedSceneName(scene)}-麦克风权限提醒弹窗")
            // The safe call skips showDialog when no service is available, leaving result null;
            // the button wrappers always log and record the click stat even when the caller passed
            // no callback.
            val result = _acquireBizViewService()?.showDialog(
                activity = curPage,
                title = getString(R.string.hh_mic_permission_tips_dialog_title),
                content = content,
                positiveBtnText = getString(R.string.hh_mic_permission_tips_dialog_btn_go_settings),
                positiveBtnClickCallback = {
                    AudioRecordBizHolder.logger()
                        .d("BizViewServiceDelegate -> ${MicPermissionChecker.mappedSceneName(scene)}-麦克风权限提醒弹窗“去设置”按钮点击")
                    AudioRecordBizHolder.permissionStat().recordDialogClick(scene, true)
                    positiveBtnClickCallback?.run()
                },
                negativeBtnText = getString(R.string.hh_mic_permission_tips_dialog_btn_cancel),
                negativeBtnClickCallback = {
                    AudioRecordBizHolder.logger()
                        .d("BizViewServiceDelegate -> ${MicPermissionChecker.mappedSceneName(scene)}-麦克风权限提醒弹窗“取消”按钮点击")
                    AudioRecordBizHolder.permissionStat().recordDialogClick(scene, false)
                    negativeBtnClickCallback?.run()
                }
            )
            // Records the shown stat with false when result is null, so attempts that produced no
            // dialog are still counted per scene.
            AudioRecordBizHolder.permissionStat().recordDialogShown(scene, result != null)
            return result
        }
    }

    /**
     * 统一展示 Toast
     */
    fun showToast(msg: String) {
        // With no service available, the toast is dropped without any log or stat.
        _acquireBizViewService()?.showToast(content = msg)
    }

    /**
     * 创建权限引导浮层组件，并记录日志
     *
     * @return null 表示无法创建浮层组件
     */
    fun createPermissionFloatCard(context: Context): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView? {
        // The log line below runs even when result is null, so failed card creation also shows up
        // in the log.
        val result = _acquireBizViewService()?.createPermissionFloatCard(context)
        AudioRecordBizHolder.logger().d("BizViewServiceDelegate -> 创建麦克风权限申请提示卡片组件：$result")
        return result
    }

    /**
     * 流程控制类：语音开头权限提示
     */
    fun showStartOffDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        positiveBtnClickListener: Runnable? = null,
    ): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog? {
        // Only a positive callback is passed; the negative one takes its null default, so "cancel"
        // only logs and records the click stat.
        return showPermissionDialog(
            curPage,
            scene,
            curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off),
            positiveBtnClickCallback = Runnable { positiveBtnClickListener?.run() }
        )
    }

    /**
     * 流程控制类：自动结束语音权限提示
     */
    fun showAutoEndOffDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        positiveBtnClickListener: Runnable? = null,
    ): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog? {
        // Same flow as the start-off dialog; only the content string for the auto-end case
        // differs.
        return showPermissionDialog(
            curPage,
            scene,
            curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off),
            positiveBtnClickCallback = Runnable { positiveBtnClickListener?.run() }
        )
    }

    /**
     * 流程控制类：默认场景自定义权限弹框
     */
    fun showDefaultDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        positiveBtnClickListener: Runnable? = null,
    ): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog? {
        // Same flow again, using the default-scene content string.
        return showPermissionDialog(
            curPage,
            scene,
            curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_default),
            positiveBtnClickCallback = Runnable { positiveBtnClickListener?.run() }
        )
    }

    /**
     * 流程控制类：打车场景需要带超时统计的权限提示
     */
    fun showTripCheckDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
        positiveBtnClickListener: Runnable? = null,
    ): AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog? {
        // Unlike the other variants, this one also passes a negative callback, so that both
        // buttons can cancel the timeout.
        with(curPage.resources) {
            // The timeout is posted before the dialog is requested, so it is scheduled whatever
            // showPermissionDialog returns.
            Schedulers.postDelayed(_tripDialogTimeoutTask, TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS)
            return showPermissionDialog(
                curPage,
                scene,
                getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check),
                positiveBtnClickCallback = Runnable {
                    // Cancels the pending timeout before running the caller's listener, so a click
                    // within three minutes leaves no timeout stat.
                    Schedulers.removeCallbacks(_tripDialogTimeoutTask)
                    positiveBtnClickListener?.run()
                },
                negativeBtnClickCallback = Runnable {
                    // Cancel also removes the timeout, so either button choice stops
                    // recordTripTimeout from firing.
                    Schedulers.removeCallbacks(_tripDialogTimeoutTask)
                }
            )
        }
    }
}
