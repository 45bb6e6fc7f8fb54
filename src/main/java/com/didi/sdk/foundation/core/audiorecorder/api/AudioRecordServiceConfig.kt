/*
 * Carries what the recording service takes from its host: the app context, a debug flag, the ASR
 * host type, optional business managers and mutable upload and auth fields. The nested interfaces
 * are the contracts the host implements for online state, serving orders, login, TTS, dialogs and
 * uploads. Each manager offers query methods plus add/remove listener pairs, through which the
 * service learns of changes. Every manager is optional, and the delegates in BizManagerDelegates
 * answer with fixed defaults when one is absent.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * 录音服务依赖的外部环境与业务管理器：宿主在 configure 时传入。
 */
class AudioRecordServiceConfig(
    val appContext: Context,
    val isDebuggable: Boolean,
    @AudioRecordConfig.AsrServerHostType val asrServerHostType: Int,
    val bizManagers: AudioRecordBizManagers?,
) {
    /** 当前页面，权限弹窗展示在它上面 */
    var activity: FragmentActivity? = null

    /** 录音上传鉴权与设备信息，宿主按需设置 */
    var authToken: String = ""
    /**
     * These start at zero, empty or null and keep those values unless the host assigns them.
     */
    var appVersionCode: Int = 0
    var startTime: Long = 0L
    var deviceId: String = ""
    var requestTimeout: Int = 0
    /**
     * Evaluated once when the config is built, from the context passed in.
     */
    var cacheDir: File = appContext.cacheDir
    var userId: String? = null
    var accessToken: String? = null
    var extraInfo: String? = null

    /** 业务侧提供的管理器，均可为空 */
    class AudioRecordBizManagers(
        val bizOnlineStateManager: BizOnlineStateManager? = null,
        val bizOrderServingManager: BizOrderServingManager? = null,
        val bizPassportManager: BizPassportManager? = null,
        val ttsService: TtsService? = null,
        val bizViewService: BizViewService? = null,
        val bizAudioUploader: BizAudioUploader? = null,
    ) {

        /** 出车状态 */
        interface BizOnlineStateManager {
            /**
             * AudioRecordListenerDispatcher forwards both flags to its own listeners unchanged.
             */
            interface OnlineStateChangedListener {
                fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean)
            }

            fun isOnline(): Boolean

            /** 有未上传完的录音缓存 */
            fun hasRecordCache(): Boolean

            /** 出车中或有录音缓存，需要继续关注录音 */
            fun achieveShortAudioInfo(): Boolean

            /** 听单中缺少录音权限时，解除服务中订单的绑定 */
            fun handleAccuseOrderServingUnbind()

            fun addOnlineStateChangedListener(listener: OnlineStateChangedListener)

            fun removeOnlineStateChangedListener(listener: OnlineStateChangedListener)
        }

        /** 订单服务状态 */
        interface BizOrderServingManager {
            /** 服务中的订单 */
            interface BizOrder {
                /**
                 * orderId may be null, and orderIdList may return null as well as a list.
                 */
                val orderId: String?
                val businessId: Int

                /** 订单的产品线，默认即业务线 */
                val productId: Int get() = businessId

                fun orderIdList(): List<String>?

                /** 这个订单需要录音 */
                fun isRecordable(): Boolean

                /** 行程结束后延长录音的时长（毫秒），0 为不延长 */
                fun recordDelay(): Long

                /** 订单尚未结束 */
                fun isActive(): Boolean

                /** 订单处在服务中 */
                fun isServing(): Boolean

                fun canRecordOnOrder(): Boolean
            }

            /** 服务订单或其状态变化（两名同义，实现其一即可） */
            interface OrderOrStateChangedListener {
                fun onOrderChanged(order: BizOrder) {}

                /**
                 * Sources call this method, and its default forwards to onOrderChanged, whose
                 * default does nothing. If an implementer overrides both, onOrderChanged runs only
                 * when the override of this method calls it.
                 */
                fun onOrderOrStateChanged(order: BizOrder) = onOrderChanged(order)
            }

            interface TravelServingStateChangedListener {
                fun onTravelBegin()

                /**
                 * order is nullable, so a travel end may arrive with no order.
                 */
                fun onTravelEnd(order: BizOrder?)
            }

            fun getCurrentOrder(): BizOrder?

            /** 服务中的订单（没有时为空） */
            fun getCurrentOrderServing(): BizOrder?

            /** 行程进行中 */
            fun isServing(): Boolean

            /** 有服务中的订单 */
            fun isServingOrder(): Boolean

            /**
             * The service adds its listener dispatcher here during configure, and a second
             * configure adds it again.
             */
            fun addOrderOrStateChangedListener(listener: OrderOrStateChangedListener)

            fun removeOrderOrStateChangedListener(listener: OrderOrStateChangedListener)

            fun addTravelServingStateChangedListener(listener: TravelServingStateChangedListener)

            fun removeTravelServingStateChangedListener(listener: TravelServingStateChangedListener)
        }

        /** 登录状态 */
        interface BizPassportManager {
            interface LoginStateChangedListener {
                fun onLoginStateChanged(isLogin: Boolean)
            }

            fun isLoggedIn(): Boolean

            fun addLoginStateChangedListener(listener: LoginStateChangedListener)

            fun removeLoginStateChangedListener(listener: LoginStateChangedListener)
        }

        /** 语音播报 */
        interface TtsService {
            interface TtsListener {
                fun onTtsStart()

                fun onTtsStop()
            }

            /**
             * AudioRecordAceHelper.init reads this once to seed its flag before it starts
             * listening.
             */
            fun isSpeaking(): Boolean

            fun addTtsListener(listener: TtsListener)

            fun removeTtsListener(listener: TtsListener)
        }

        /** 宿主的弹窗、提示与权限卡片 */
        interface BizViewService {
            interface BizDialog {
                fun dismiss()
            }

            interface BizPermissionFloatCardView {
                fun getView(): View
            }

            /**
             * The result is nullable, so callers must handle having no dialog to dismiss.
             */
            fun showDialog(
                activity: Activity,
                title: String,
                content: String?,
                positiveBtnText: String,
                positiveBtnClickCallback: () -> Unit,
                negativeBtnText: String,
                negativeBtnClickCallback: () -> Unit,
            ): BizDialog?

            fun showToast(content: String)

            /**
             * Nullable. MicPermissionCheckFragment then shows no card and still requests the
             * permission.
             */
            fun createPermissionFloatCard(context: Context): BizPermissionFloatCardView?
        }

        /** 录音文件上传 */
        interface BizAudioUploader {
            /**
             * This nested UploadResponse is a separate type from the UploadResponse that
             * AudioRecordUploadListener receives.
             */
            interface UploadResponse {
                fun getErrno(): Int
                fun getErrmsg(): String?
                fun getRetry(): Int
            }

            interface AudioUploadCallback {
                fun onSuccess(response: UploadResponse)
                fun onFailure()
            }

            /**
             * The result arrives only through the callback: onSuccess with a response, or
             * onFailure with none.
             */
            fun upload(scene: String, infos: Map<String, Any>?, callback: AudioUploadCallback)
        }
    }
}
