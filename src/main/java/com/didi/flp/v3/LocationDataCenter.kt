/*
 * Gathers location-related inputs and forwards them to the native side, either as Runnables
 * calling JniUtils or as task objects posted to vdrDispatcher(). Map locations may be
 * coordinate-transformed first, and Wi-Fi locations are dropped unless the loc-enhance group is
 * enabled. RG bytes and route ids also go straight to GnssCollector on the calling thread. The
 * listeners are created lazily and held for the object's lifetime. Each register or add call
 * therefore passes the same instance as its matching unregister or remove call.
 */
package com.didi.flp.v3

import android.location.Location
import app.vdr.sensor.GnssCollector
import app.vdr.sensor.LocEngine
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.FlpLogUtils
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import ly.CoordTransform

/**
 * 负责收集、转发定位相关数据
 */
object LocationDataCenter {

    /**
     * VDR Sensor listener
     */
    private val mVDRSensorListener : VdrSensorListener by lazy(VdrSensorListenerFactory)

    /**
     * VDR Sensor listener
     */
    private val mVDRSensorListenerV3 : VdrSensorListener by lazy(VdrSensorListenerFactory)

    /**
     * One lazily created instance is used by both add and remove, so removeListener receives the
     * exact object that addListener was given.
     */
    private val gnssMeasurementsListener : GnssMeasurementsCallback by lazy {
        GnssMeasurementsCallback()
    }

    fun addGnssMeasurementsListener() {
        if (ApolloProxy.getApolloConfig().getFlpConfig().gnssMeasurementsEnabled) {
            GnssCollector.getInstance().addListener(gnssMeasurementsListener)
            LogHelper.log("addGnssMeasurementsListener")
        }
    }

    fun removeGnssMeasurementsListener() {
        // Removal checks the same config flag as addition, read fresh on each call.
        if (ApolloProxy.getApolloConfig().getFlpConfig().gnssMeasurementsEnabled) {
            GnssCollector.getInstance().removeListener(gnssMeasurementsListener)
            LogHelper.log("removeGnssMeasurementsListener")
        }
    }

    fun registerLocEngineListener() : Boolean {

        // Any Throwable from LocEngine, errors included, is turned into a false result instead of
        // propagating to the caller.
        return try {
            LocEngine.getInstance().registerVdrListener(mVDRSensorListener)
            true
        } catch (t: Throwable) {
            false
        }
    }

    fun unregisterLocEngineListener() {
        // Passes the same lazily created listener that registerLocEngineListener registered.
        LocEngine.getInstance().unregisterVdrListener(mVDRSensorListener)
    }

    fun registerMVDRSensorListenerV3() {
        // Unlike registerLocEngineListener, failures here are not caught and reach the caller.
        LocEngine.getInstance().registerVdrListener(mVDRSensorListenerV3)
    }

    fun unregisterMVDRSensorListenerV3() : Boolean {
        return try {
            LocEngine.getInstance().unregisterVdrListener(mVDRSensorListenerV3)
            true
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * 设置 VDR Flag
     * @param flag
     */
    fun setVdrFlag(flag : Int) {
        vdrDispatcher().post(SetNaviStopTask(flag))
    }

    /**
     * 设置订单阶段
     * @param orderStage
     */
    fun setOrderStage(orderStage: Int) {
        vdrDispatcher().post(SetOrderStageTask(orderStage))
    }

    /**
     * RG 数据更新
     * @param data
     */
    fun updateRgBytes(data : ByteArray) {
        // The native update goes through vdrDispatcher(), while GnssCollector gets the bytes
        // immediately, with an empty route array and -1 as the current route id.
        vdrDispatcher().post(Runnable {
            JniUtils.updateRgBytes(data, data.size)
        })
        GnssCollector.getInstance()
            .feedRgData(data, longArrayOf(), -1L)
    }

    fun updateRouteIds(
        allRouteID: LongArray?,
        currentRouteID: Long
    ) {
        vdrDispatcher().post(Runnable {
            JniUtils.updateRouteIds(allRouteID, currentRouteID)
        })
        // An empty byte array is fed here, the counterpart of updateRgBytes, so each call gives
        // GnssCollector only one kind of RG data.
        GnssCollector.getInstance()
            .feedRgData(byteArrayOf(), allRouteID, currentRouteID)
    }


    /**
     * 更新地图定位
     * @param location
     */
    fun updateLocation(location: Location) {
        // The caller's Location is modified in place. Only longitude and latitude are written
        // back; altitude keeps its original value.
        if (!ApolloProxy.getApolloConfig().getFlpConfig().skipCoordTransform) {
            //坐标转换
            val s = CoordTransform.transformWithAltitude(location.longitude, location.latitude, location.altitude)
            //lng
            location.longitude = s[0]
            //lat
            location.latitude = s[1]
        }

        // The task is posted after the transform, so it carries the converted coordinates when the
        // transform runs.
        vdrDispatcher().post(UpdateGpsTask(location))
    }

    /**
     * 更新wifi定位
     */
    fun updateWifiLocation(didiWifiLocation: DidiWifiLocation) {
        // When the group is disabled, the Wi-Fi location is logged as skipped and never reaches
        // JniUtils.
        if(!ApolloProxy.isLocEnhanceGroupEnabled()) {
            FlpLogUtils.log("[FLP] --> isOpenWifiLocationNav:false")
            return
        }
        vdrDispatcher().post(Runnable {
            JniUtils.updateWifiLocation(didiWifiLocation)
        })
    }

    fun setOrderId(orderStartFlag: Int, orderId: String) {
        vdrDispatcher().post(SetOrderIdTask(orderStartFlag, orderId))
    }

    fun dispatchReset() {
        vdrDispatcher().post(SetDeviceModelTask)
    }


}
