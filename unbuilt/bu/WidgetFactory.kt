/*
 * Builds a Widget from a Context and the dimEnable flag.
 */
package bu

import android.content.Context

interface WidgetFactory {
    fun create(context: Context, dimEnable: Boolean) : Widget
}
