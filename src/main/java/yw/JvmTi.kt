/*
 * Loads a native JVMTI agent into the running app and exposes its queries: loaded classes, thread
 * stack traces and a listener start/stop. initJvmti must run first; if the device is rejected it
 * returns early, otherwise it loads the native library, attaches the agent and sets jvmTiEnable.
 * Attaching runs between hackRelease and resetHack, which switch the runtime's JDWP and debuggable
 * flags on through NativeLib and then off again. isHack and tiListenerAttached track those native
 * states so the undo calls run only when needed.
 */
package yw

import android.content.Context
import android.os.Build
import android.os.Debug
import ax.JvmtiSettings
import com.didi.tools.jvmti.NativeLib
import com.didi.tools.jvmti.enum_.RuntimeDebugState
import com.didi.tools.jvmti.exception.JvmTiEnvFailException
import dx.StateReporter
import ex.shouldUseAgent
import ex.LogManager
import app.deviceinfo.DeviceInfo

object JvmTi {

    private const val TAG = "jvmti"
    private const val LIB_NAME = "libjvmtiapm.so"
    private const val SUPPORT_ABI = "arm64-v8a"

    private val jvmtiLib = NativeLib()
    var jvmTiEnable: Boolean = false
    private var isHack = false
    // 仅用于标记TiListener的attach状态
    private var tiListenerAttached = false

    fun initJvmti(context: Context) {
        LogManager.getLogger().info(TAG, "JVMTI core init start...")
        JvmtiSettings.init(context)
        // shouldUseAgent gets P, UPSIDE_DOWN_CAKE and the arm64-v8a ABI; if it returns false,
        // nothing is loaded and jvmTiEnable stays false.
        if (!shouldUseAgent(Build.VERSION_CODES.P, Build.VERSION_CODES.UPSIDE_DOWN_CAKE, SUPPORT_ABI, context)) {
            return
        }

        System.loadLibrary("jvmtiapm")

        // The native library is loaded before attaching; the !! throws if the class loader is
        // null.
        attachAgent(LIB_NAME, javaClass.classLoader!!)

        jvmTiEnable = true

        StateReporter.report(
            listOf("jvmti_state" to "enable")
        )
    }

    fun collectLoadedClasses(classNames: MutableList<String>) {
        jvmtiLib.getLoadedClasses(classNames)
    }

    fun hackRelease() {
        val r = jvmtiLib.setJdwpAllow(true)
        val r1 = jvmtiLib.setJavaDebuggable(true, RuntimeDebugState.KJavaDebuggableAtInit.ordinal)

        // A non-zero result from either call throws with device details before isHack is set.
        if (r != 0 || r1 != 0) {
            throw JvmTiEnvFailException(
                DeviceInfo.getDeviceName(),
                DeviceInfo.getOsVersion(),
                DeviceInfo.getPackageName(),
                DeviceInfo.getAppVersion()
            )
        }

        isHack = true
        LogManager.getLogger().info(TAG, "hackRelease")
    }

    fun resetHack() {
        if (isHack) {
            jvmtiLib.setJdwpAllow(false)
            jvmtiLib.setJavaDebuggable(false, RuntimeDebugState.KNonJavaDebuggable.ordinal)
            isHack = false
            LogManager.getLogger().info(TAG, "resetHack")
        }
    }

    private fun attachAgent(agentLibrary: String, classLoader: ClassLoader) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LogManager.getLogger().info(TAG, "package Release need hack")
            hackRelease()
            try {
                Debug.attachJvmtiAgent(agentLibrary, null, classLoader)
            } finally {
                resetHack()
            }
        } else {
            LogManager.getLogger().warn("jvmti", "The current system version does not support jvmti! Do nothing...")
        }
    }

    fun startTiListener() {
        jvmtiLib.attachInit()
        tiListenerAttached = true
    }

    fun stopTiListener() {
        // A second stop only logs, because the flag is already false.
        if (tiListenerAttached) jvmtiLib.attachRelease() else LogManager.getLogger().info(TAG, "TiListener has been removed already!")

        tiListenerAttached = false
    }

    fun getThreadStackTrace(thread:Thread,stackDepth: Int): String {
        return jvmtiLib.getStackTrace(thread,stackDepth).also {
            LogManager.getLogger().info(TAG,"getStackTrace\r\n${it}")
        }
    }
}
