/*
 * Receives the new title bar height, passed as an Int, when it changes.
 */
package home.titlebar

interface NoticeListener {
    fun onTitleBarHeightChanged(height: Int)
}
