// Stand-in for the JVMTI APM SDK's runtime debug states, passed to the native agent by ordinal.
package com.didi.tools.jvmti.enum_

enum class RuntimeDebugState {
    KNonJavaDebuggable,
    KJavaDebuggableAtInit
}
