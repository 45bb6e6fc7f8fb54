// Stand-in for the JVMTI APM SDK's native agent (libjvmtiapm): no agent is loaded, so switches are refused (-1) and no classes are listed; stack traces come from the JVM.
package com.didi.tools.jvmti

class NativeLib {
    fun getLoadedClasses(classNames: MutableList<String>) {
    }

    fun setJdwpAllow(allow: Boolean): Int = -1

    fun setJavaDebuggable(debuggable: Boolean, state: Int): Int = -1

    fun attachInit() {
    }

    fun attachRelease() {
    }

    fun getStackTrace(thread: Thread, depth: Int): String =
        thread.stackTrace.take(depth).joinToString("\n") { "\tat $it" }
}
