/*
 * Lifecycle contract for location source plugins whose default methods only log the call, prefixed
 * with the alias from the implementing class's Registration annotation. Implementations are found
 * through getPluginByAlias via the service loader, which falls back to the default alias.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep
import annotations.Registration
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import spi.ServiceLoader

@Keep
interface DLocationPlugin {

    @Keep
    fun start() {
        // When the class lacks Registration, the safe call makes the prefix print as null.
        LogHelper.log("${serviceProvider?.alias} start")
    }

    @Keep
    fun stop() {
        LogHelper.log("${serviceProvider?.alias} stop")
    }

    @Keep
    fun reStart() {
        LogHelper.log("${serviceProvider?.alias} reStart")
    }

    @Keep
    fun setLocationListener(locationListener: DLocationListener) {
        // Logs the listener's runtime class name, not the listener itself.
        LogHelper.log("${serviceProvider?.alias} setLocationListener ${locationListener.javaClass.name}")
    }

    @Keep
    fun removeLocationListener(locationListener: DLocationListener) {
        LogHelper.log("${serviceProvider?.alias} removeLocationListener ${locationListener.javaClass.name}")
    }

    @Keep
    fun destroy() {
        LogHelper.log("${serviceProvider?.alias} destroy")
    }

    /**
     * Read by reflection from the concrete class on every access; null when that class carries no
     * Registration.
     */
    val serviceProvider: Registration?
        get() = this.javaClass.getAnnotation(Registration::class.java)

    companion object {

        const val ALIAS_DEFAULT = "alias_default"
        const val ALIAS_GPS = "alias_gps"
        const val ALIAS_NLP = "alias_nlp"
        const val ALIAS_DIDI_VDR = "alias_didi_vdr"
        const val ALIAS_DIDI_FLP = "alias_didi_flp"
        const val ALIAS_DIDI_RTK = "alias_didi_rtk"
        const val ALIAS_DIDI_BD = "alias_didi_bd"
        const val ALIAS_DIDI_WIFI = "alias_didi_wifi"

        // Falls back to the default plugin when no plugin is registered under the alias
        @Alias(
            ALIAS_DEFAULT, ALIAS_GPS, ALIAS_NLP, ALIAS_DIDI_VDR, ALIAS_DIDI_FLP,
            ALIAS_DIDI_RTK, ALIAS_DIDI_BD, ALIAS_DIDI_WIFI
        )
        fun getPluginByAlias(alias: String): DLocationPlugin {
            // An unregistered alias such as ALIAS_GPS resolves through the ALIAS_DEFAULT
            // registration, which DefaultDLocationPlugin declares.
            return ServiceLoader.load(DLocationPlugin::class.java, alias).get()
                ?: ServiceLoader.load(
                    DLocationPlugin::class.java,
                    ALIAS_DEFAULT
                ).get()
        }

        // Runtime retention lets reflection read the accepted alias list.
        @Retention(AnnotationRetention.RUNTIME)
        annotation class Alias(vararg val values: String)
    }
}
