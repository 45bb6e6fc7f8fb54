/*
 * Collects the hosts a load can be tied to (a context, activity, fragment activity, support
 * fragment, platform fragment and view) through chainable setters that each return this manager.
 * Each factory method builds a new TargetRequest from the six values held at that moment and sets
 * its output mode. The host setters must therefore run before a factory call. The no-argument
 * download() and load() hand the manager itself to RequestLoader instead of building a request.
 */
package l7

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File

class RequestManager {
    fun getSupportFragment(): Fragment? {
        return supportFragment
    }

    var view: View? = null
        private set
    var activity: Activity? = null
        private set
    var fragmentActivity: FragmentActivity? = null
        private set
    private var supportFragment: Fragment? = null
    var fragment: android.app.Fragment? = null
        private set
    var context: Context? = null
        private set

    fun setContext(context: Context): RequestManager {
        this.context = context
        return this
    }

    fun setActivity(activity: Activity): RequestManager {
        this.activity = activity
        return this
    }

    fun setFragmentActivity(activity: FragmentActivity): RequestManager {
        fragmentActivity = activity
        return this
    }

    fun setSupportFragment(xFragment: Fragment): RequestManager {
        supportFragment = xFragment
        return this
    }

    fun setFragment(fragment: android.app.Fragment): RequestManager {
        this.fragment = fragment
        return this
    }

    fun setView(view: View): RequestManager {
        this.view = view
        return this
    }


    /**
     * Requests built after this get only nulls until the setters run again; requests built earlier
     * already hold the values they were given.
     */
    fun clear() {
        context = null
        activity = null
        fragmentActivity = null
        supportFragment = null
        fragment = null
        view = null
    }


    fun asBitmap(): TargetRequest<Bitmap> {
        // Every factory passes the six fields in this same order, then calls the matching mode
        // method on the new request.
        return TargetRequest<Bitmap>(context, activity, fragmentActivity, supportFragment, fragment, view).also { it.asBitmap() }
    }


    fun asDrawable(): TargetRequest<Drawable> {
        return TargetRequest<Drawable>(context, activity, fragmentActivity, supportFragment, fragment, view).also { it.asDrawable() }
    }


    /**
     * Typed as Drawable like asDrawable(); only the mode call differs.
     */
    fun asGif(): TargetRequest<Drawable> {
        return TargetRequest<Drawable>(context, activity, fragmentActivity, supportFragment, fragment, view).also { it.asGif() }
    }


    fun asFile(): TargetRequest<File> {
        return TargetRequest<File>(context, activity, fragmentActivity, supportFragment, fragment, view).also { it.asFile() }
    }


    fun download() {
        RequestLoader.download(this)
    }


    fun load() {
        RequestLoader.load(this)
    }


    /**
     * Sets the URL first, then drawable mode, and returns the request so more calls can be chained
     * on it.
     */
    fun load(url: String?): TargetRequest<Drawable> {
        return TargetRequest<Drawable>(context, activity, fragmentActivity, supportFragment, fragment, view).also {
            it.load(url)
            it.asDrawable()
        }
    }
}
