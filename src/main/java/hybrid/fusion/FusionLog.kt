/*
 * Log lines get a Fusion prefix and an optional tag, and they go to the logger installed by
 * setLogger. Until a logger is set, messages are silently dropped.
 */
package hybrid.fusion

object FusionLog {

    private var fusionLogger: FusionLogger? = null

    @JvmStatic
    fun log(message: String = "") {
        emit("", message)
    }

    @JvmStatic
    fun log(tag: String = "", message: String = "") {
        emit(tag, message)
    }

    @JvmStatic
    fun logMessage(message: String) {
        emit("", message)
    }

    fun setLogger(fusionLogger: FusionLogger) {
        this.fusionLogger = fusionLogger
    }

    @JvmStatic
    fun emit(tag: String = "", message: String = "") {
        val builder = StringBuilder()
        with(builder) {
            append("[ Fusion ] ")
            append(tag)
            append(" : ")
            append(message)
            fusionLogger?.apply {
                log(builder.toString())
            }
            clear()
        }
    }
}
