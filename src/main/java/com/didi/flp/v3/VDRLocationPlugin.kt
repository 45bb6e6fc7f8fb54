/*
 * Runs a native fused-positioning engine and passes each fused location it produces to four sets
 * of registered callbacks. start() posts the engine's setup to vdrThreadDispatcher() and, as its
 * last step, registers a native listener that sends every location through locationOutPutStrategy.
 * stop() posts the engine stop. The isRunning flag guards both calls, so a repeated start or stop
 * does nothing. The flag changes on the caller's thread as soon as the task is posted, not when
 * the posted work finishes.
 */
package com.didi.flp.v3

import androidx.annotation.Keep
import annotations.Registration
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.v3.jni.JniUtils
import com.didi.flp.v3.jni.NativeUtils
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraGNSSCalInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin
import com.didichuxing.bigdata.dp.locsdk.common.ext.isNaNError
import com.didichuxing.bigdata.dp.locsdk.common.ext.locCorrect
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import app.vdr.sensor.GnssConstants
import app.vdr.sensor.VdrBuildConfig
import detect.DetectCallback
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * class: 组合导航插件
 */
@Keep
@Registration(alias = "alias_didi_vdr", value = [DLocationPlugin::class])
open class VDRLocationPlugin : DLocationPlugin {
    companion object {
        /**
         * Created eagerly with the class and handed out by getVdrLocationPlugin as the shared
         * instance.
         */
        private val vdrLocationPlugin = VDRLocationPlugin()

        fun getVdrLocationPlugin(): VDRLocationPlugin {
            return vdrLocationPlugin
        }
    }

    /**
     * Set by start and cleared by stop and destroy; start and stop check it first, so a second
     * start while running returns without posting anything.
     */
    val isRunning by lazy {
        AtomicBoolean(false)
    }

    /**
     * The callback sets are copy-on-write, so adding or removing while a dispatch loop runs does
     * not disturb that loop. Being sets, a callback added twice is kept once and called once per
     * location.
     */
    private val mDLocationListenerList: CopyOnWriteArraySet<DLocationListener> by lazy {
        CopyOnWriteArraySet<DLocationListener>()
    }

    private val mGnssCalResultCallBackCallBackList: CopyOnWriteArraySet<GnssCalResultCallBack> by lazy {
        CopyOnWriteArraySet<GnssCalResultCallBack>()
    }

    private val mLowConfidenceStatusCallBackList: CopyOnWriteArraySet<LowConfidenceStatusCallBack> by lazy {
        CopyOnWriteArraySet<LowConfidenceStatusCallBack>()
    }

    private val mSlopeStatusCallBackList: CopyOnWriteArraySet<SlopeStatusCallBack> by lazy {
        CopyOnWriteArraySet<SlopeStatusCallBack>()
    }

    enum class SlopeStatusEnum {
        TUNNEL_OUT,
        TUNNEL_IN
    }

    interface SlopeStatusCallBack {
        fun onSlopeStatusChanged(slopeStatus: SlopeStatusEnum)
    }

    enum class LowConfidenceStatusEnum {
        LOW,
        HIGH
    }

    interface LowConfidenceStatusCallBack {
        fun onLowConfidenceStatusChanged(lowConfidenceStatusEnum: LowConfidenceStatusEnum)
    }

    interface GnssCalResultCallBack {
        fun onGnssCalResultChanged(dLocationExtraGNSSCalInfo: DLocationExtraGNSSCalInfo)
    }

    /**
     *
     * Description: 在此处处理位置数据分发控制
     * @param location 原始位置数据
     *
     */
    private fun locationOutPutStrategy(location: DLocation?) {
        // A location with NaN values is reported under "Nan" and dropped, so no callback sees it.
        if (location != null && location.isNaNError()) {
            LogHelper.logger.i("[ESKF] --> DLocation isNaNError")
            location?.apply { DetectCallback.report("Nan", this) }
            return
        } else if ((location == null || location.locCorrect())) {
            for (listener in mDLocationListenerList) {
                location?.apply { listener.onLocationChanged(this) }
            }
            for (slopeStatusCallBack in mSlopeStatusCallBackList) {
                val dLocationExtraVDRInfo =
                    location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)
                // Only 0 and 1 map to a state, so a missing VDR extra or any other value, such as
                // 2, produces no call.
                when (dLocationExtraVDRInfo?.slopeStatus) {
                    0 -> slopeStatusCallBack.onSlopeStatusChanged(SlopeStatusEnum.TUNNEL_OUT)
                    1 -> slopeStatusCallBack.onSlopeStatusChanged(SlopeStatusEnum.TUNNEL_IN)
                }
            }
            for (lowConfidenceStatusCallBack in mLowConfidenceStatusCallBackList) {
                val dLocationExtraVDRInfo =
                    location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)
                // The mapping is inverted compared with the slope case: 0 gives HIGH and 1 gives
                // LOW.
                when (dLocationExtraVDRInfo?.lowConfidenceStatus) {
                    0 -> lowConfidenceStatusCallBack.onLowConfidenceStatusChanged(LowConfidenceStatusEnum.HIGH)
                    1 -> lowConfidenceStatusCallBack.onLowConfidenceStatusChanged(LowConfidenceStatusEnum.LOW)
                }
            }
            for (gnssCalResultCallBack in mGnssCalResultCallBackCallBackList) {
                (location?.dLocationExtraMap?.get(DLocationExtraGNSSCalInfo::class.java.name) as? DLocationExtraGNSSCalInfo)?.let {
                    gnssCalResultCallBack.onGnssCalResultChanged(it)
                }
            }
        } else {
            // Locations that fail locCorrect are reported under "Correct" and dropped.
            LogHelper.logger.i("[ESKF] --> DLocation locCorrect")
            location?.apply { DetectCallback.report("Correct", this) }
        }
    }

    override fun destroy() {
        super.destroy()
        // Clearing the flag lets a later start() post the setup again.
        isRunning.set(false)
    }

    override val serviceProvider: Registration?
        get() = super.serviceProvider

    override fun reStart() {
        // stop() must run first to clear isRunning; otherwise start() would see the flag set and
        // return without re-posting the setup.
        stop()
        start()
    }

    fun removeGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        mGnssCalResultCallBackCallBackList.remove(gnssCalResultCallBack)
    }

    override fun removeLocationListener(locationListener: DLocationListener) {
        // The listener is kept both in the parent's registry and in the local set that
        // locationOutPutStrategy iterates.
        super.removeLocationListener(locationListener)
        mDLocationListenerList.remove(locationListener)
    }

    fun removeLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.remove(lowConfidenceStatusCallBack)
    }

    fun removeSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.remove(slopeStatusCallBack)
    }

    fun setGnssCalResultCallBack(gnssCalResultCallBack: GnssCalResultCallBack) {
        mGnssCalResultCallBackCallBackList.add(gnssCalResultCallBack)
    }

    override fun setLocationListener(locationListener: DLocationListener) {
        super.setLocationListener(locationListener)
        mDLocationListenerList.add(locationListener)
    }

    fun setLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.add(lowConfidenceStatusCallBack)
    }

    fun setSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.add(slopeStatusCallBack)
    }

    override fun start() {
        if (isRunning.get()) {
            return
        }
        vdrThreadDispatcher().post {
            // Config is read inside the posted task, so it uses the values current when the task
            // runs, not when start() was called.
            val isUseGnss = ApolloProxy.getInstance().fusionConfig.isUseGnss
            val fusionVersion = ApolloProxy.getInstance().fusionConfig.fusionVersion
            val is84 = ApolloProxy.getInstance().fusionConfig.isIs84
            LogHelper.logger.i("ESKF start isMinSystem=${GnssConstants.flagW}, IS_DEBUG=${VdrBuildConfig.DEBUG}, isUseGnss=$isUseGnss, fusionVersion=$fusionVersion, is84=$is84")
            JniUtils.initWrapper(
                -2,
                VdrBuildConfig.DEBUG,
                GnssConstants.flagW,
                isUseGnss,
                fusionVersion,
                is84
            )
            JniUtils.startVDR()
            // The ephemeris path is passed only when one has been recorded; NavEphemerisManager
            // schedules a fresh download either way.
            if (Utils.sLastSuccessEphemerisFilePath.isNotEmpty()) {
                JniUtils.setEphFilePath(Utils.sLastSuccessEphemerisFilePath)
            }
            NavEphemerisManager.scheduleNavDownload()
            // Registered after initWrapper and startVDR, so locations only reach
            // locationOutPutStrategy once the engine has been set up.
            NativeUtils.setFuseLocNativeListener { location ->
                locationOutPutStrategy(location)
            }
        }
        // Set right after posting, so a stop() called immediately afterwards sees the plugin
        // running and posts stopVDR behind the setup task.
        isRunning.set(true)
    }

    override fun stop() {
        if (!isRunning.get()) {
            return
        }
        vdrThreadDispatcher().post {
            LogHelper.logger.i("ESKF stop")
            JniUtils.stopVDR()
        }
        // Cleared without waiting for stopVDR to run, so a start() right after this posts a new
        // setup task.
        isRunning.set(false)
    }
}
