/*
 * Shows title and message as one text panel added over the activity's content, replacing any panel
 * shown before; only a weak reference is kept, so dismiss does nothing once the panel is gone.
 */
package permissiondialog

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * Shows why a permission is asked, as a panel at the top of the activity, until dismissed.
 */
object DialogHelper {
    private var shown: WeakReference<TextView>? = null

    fun showRationale(activity: Activity, title: String, message: String) {
        dismiss()
        val view = TextView(activity).apply {
            text = "$title\n$message"
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            // Padding is in raw pixels, not dp.
            setPadding(32, 32, 32, 32)
        }
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shown = WeakReference(view)
    }

    fun dismiss() {
        shown?.get()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        shown = null
    }
}
