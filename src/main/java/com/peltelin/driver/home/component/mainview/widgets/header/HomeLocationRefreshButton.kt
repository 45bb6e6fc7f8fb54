/*
 * An ImageView that spins its refresh icon while a sticky EventBus LoadingStatus says loading is
 * in progress. Each spin is one 1.5 second turn, and onAnimationEnd starts the next turn while
 * loading is still true and the view is visible, so the loop ends after the turn in progress. The
 * hosting activity's lifecycle registers and unregisters the bus subscriber on create and destroy,
 * and restarts or stops the spin on start and stop. Detaching or going GONE stops it at once, and
 * attaching restarts it.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.peltelin.driver.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeLocationRefreshButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), Animation.AnimationListener,
    LifecycleObserver {
    /**
     * Posted as a sticky event, so a view that registers later still gets the last status.
     */
    class LoadingStatus(val isLoading: Boolean)

    companion object {
        private const val ANIM_DURATION = 1500L
    }

    private val _lifecycle: Lifecycle

    private var _isLoading = false

    private val mAnim: Animation by lazy {
        createAnimation()
    }
    private var _animRunning = false

    private fun createAnimation(): RotateAnimation {
        // Both pivots are at 0.5 of the view's own size, so the icon turns about its centre.
        val anim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = ANIM_DURATION
        anim.fillAfter = true
        anim.interpolator = LinearInterpolator()
        // One turn per run, with looping done by onAnimationEnd, so the spin can finish its
        // current turn when loading turns false.
        anim.repeatCount = 0
        anim.setAnimationListener(this)
        return anim
    }

    /**
     * Runs on the main thread because it starts a view animation, and a null status counts as not
     * loading.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLoadingStatusChanged(status: LoadingStatus?) {
        status?.let {
            _isLoading = status.isLoading
            if (_isLoading) {
                startAnimIfIsLoading(mAnim)
            }
        } ?: run {
            _isLoading = false
        }
    }

    private fun startAnimIfIsLoading(anim: Animation) {
        if (_isLoading && !_animRunning && visibility == View.VISIBLE) {
            // Clearing first drops the previous run, which fillAfter would otherwise keep
            // attached.
            clearAnimation()
            startAnimation(anim)
        }
    }

    private fun stopAnimImmediately() {
        clearAnimation()
        mAnim.cancel()
    }

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        startAnimIfIsLoading(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startAnimIfIsLoading(mAnim)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopAnimImmediately()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        _lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
    }

    init {
        // Throws IllegalArgumentException for any other context, because the lifecycle is taken
        // from it.
        require(context is FragmentActivity) {
            "The type of context must be FragmentActivity."
        }
        _lifecycle = context.lifecycle
        _lifecycle.addObserver(this)
        scaleType = ScaleType.FIT_CENTER
        setImageResource(R.drawable.hh_main_ic_home_loc_refresh)
    }

    override fun setVisibility(visibility: Int) {
        // Only GONE stops the spin at once; INVISIBLE lets the current turn finish, and no new
        // turn starts because the view is not VISIBLE.
        if(visibility == GONE) {
            stopAnimImmediately()
        }
        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimIfIsLoading(mAnim)
    }

    override fun onDetachedFromWindow() {
        stopAnimImmediately()
        super.onDetachedFromWindow()
    }
}
