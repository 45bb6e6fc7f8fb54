/*
 * Called as loading goes on and once it completes; the view passed may be null.
 */
package hybrid.delegate

import hybrid.view.HybridWebView

/** Told how the page's loading goes. */
interface WebDelegate {
    fun onProgressLoading()

    fun onProgressComplete(view: HybridWebView?)
}
