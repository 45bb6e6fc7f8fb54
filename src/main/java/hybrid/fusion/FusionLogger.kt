/*
 * One method taking a finished line; where it goes is the implementer's choice.
 */
package hybrid.fusion

/** Where FusionLog writes its lines. */
interface FusionLogger {
    fun log(message: String)
}
