/*
 * A single action with no arguments or result, run through execute.
 */
package bl

interface ShootAction {
    fun execute()
}
