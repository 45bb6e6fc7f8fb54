/*
 * Single-method callback that receives a new count as an Int.
 */
package app.map.listener

interface CountListener {
    fun onCountChanged(count: Int)
}
