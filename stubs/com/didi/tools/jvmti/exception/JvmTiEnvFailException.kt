// Stand-in for the JVMTI APM SDK's failure to set up the agent's environment on a device.
package com.didi.tools.jvmti.exception

class JvmTiEnvFailException(deviceName: String?, osVersion: String?, packageName: String?, appVersion: String?) :
    RuntimeException("jvmti env failed on $deviceName (Android $osVersion), $packageName $appVersion")
