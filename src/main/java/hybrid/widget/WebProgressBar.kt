/*
 * Built in code with the platform's horizontal style; reset zeroes progress so one bar serves
 * every load.
 */
package hybrid.widget

import android.content.Context
import android.widget.ProgressBar

/** The loading bar over a web page. */
class WebProgressBar(context: Context) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {

    /** Back to empty for the next load. */
    fun reset() {
        progress = 0
    }
}
