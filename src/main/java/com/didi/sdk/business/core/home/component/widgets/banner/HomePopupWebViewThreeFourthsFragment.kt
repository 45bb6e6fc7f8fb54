/*
 * Shows a hybrid web page from the fragment arguments as a popup that slides up from the bottom of
 * the screen, and swaps to an empty layout when loading fails. onViewCreated hides and offsets the
 * web layout, wires the close controls, records the online status, registers for state callbacks
 * and starts the slide-in. Any close control or a new intent runs requestRefresh. While
 * registered, state 1 reloads the page if the online status differs from the recorded one.
 */
package com.didi.sdk.business.core.home.component.widgets.banner

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.sdk.business.api.ApiManager
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView
import com.didi.sdk.business.view.BusinessViewManager
import com.didi.sdk.foundation.hybrid.view.HybridWebViewFragment

import org.greenrobot.eventbus.EventBus

class HomePopupWebViewThreeFourthsFragment : HybridWebViewFragment(), BusinessApi.StateListener {
    /**
     * Full display height from system resources, used as the off-screen starting offset for the
     * web layout.
     */
    private val screenHeight by lazy { Resources.getSystem().displayMetrics.heightPixels }
    private lateinit var layoutWebView: ConstraintLayout
    private lateinit var layoutEmptyView: ConstraintLayout
    private lateinit var ivClose: ImageView
    /**
     * Set in onCreate only when the arguments carry the URL key; otherwise it stays uninitialized.
     */
    private lateinit var displayUrl: String
    /**
     * Captured once in onViewCreated and never updated, so once the status changes, every later
     * state 1 callback reloads.
     */
    private var isOnline = false

    companion object {
        private const val KEY_DISPLAY_URL = "webview_url"
    }

    /**
     * Declared on the instance, so a caller needs an existing fragment; the receiver is not
     * touched and a fresh one is returned.
     */
    fun newInstance(url: String): HomePopupWebViewThreeFourthsFragment {
        val args = Bundle().apply {
            putBoolean("webview_has_title_bar", false)
            putBoolean("webview_has_go_back", false)
            putString(KEY_DISPLAY_URL, url)
        }
        val fragment = HomePopupWebViewThreeFourthsFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Unregisters from ApiManager so no further state callbacks trigger reloads, then posts a
     * RefreshEvent on the default EventBus.
     */
    private fun requestRefresh() {
        BusinessViewManager.getInstance().attach(this)
        ApiManager.getInstance().unregister(this)
        EventBus.getDefault().post(HomeHeaderGrowthSystemView.RefreshEvent())
    }

    private fun showWebView() {
        layoutEmptyView.visibility = View.GONE
        layoutWebView.visibility = View.VISIBLE
        // Animates translationY from the screen height down to 0 over 500 ms; with a 2000 px
        // screen the layout starts 2000 px below its place, and the overshoot lets it pass 0
        // slightly before settling.
        val valueAnimator = ValueAnimator.ofFloat(screenHeight.toFloat(), 0.0f)
        valueAnimator.duration = 500
        valueAnimator.interpolator = OvershootInterpolator(0.7f)
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            layoutWebView.translationY = value
        }
        valueAnimator.start()
    }

    override fun onReceivedError(url: String?, errorCode: Int, description: String?) {
        super.onReceivedError(url, errorCode, description)
        // Any load error replaces the web layout with the empty layout, which has its own close
        // button.
        showEmptyView()
    }

    private fun showEmptyView() {
        layoutEmptyView.visibility = View.VISIBLE
        layoutWebView.visibility = View.GONE
    }

    override fun onStateChanged(state: Int) {
        // Reloads only on state 1 and only when the provider's online status no longer matches the
        // value captured at view creation.
        if (state == 1 && isOnline != OnlineStateBusinessService.getProvider().isOnline) {
            getWebView()?.reload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns early when there are no arguments or no URL.
        val targetUrl = arguments?.getString(KEY_DISPLAY_URL) ?: return
        displayUrl = targetUrl
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hh_home_fragment_popup_h5_three_fourths, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutWebView = view.findViewById(R.id.layout_web_view)
        layoutEmptyView = view.findViewById(R.id.layout_empty_view)
        ivClose = view.findViewById(R.id.iv_close)
        val ivEmptyClose = view.findViewById<ImageView>(R.id.iv_empty_close)
        val closeView = view.findViewById<View>(R.id.close_view)

        // INVISIBLE keeps the layout measured but hidden until showWebView makes it visible and
        // animates it in.
        layoutWebView.visibility = View.INVISIBLE
        layoutEmptyView.visibility = View.GONE
        layoutWebView.translationY = screenHeight.toFloat()
        // Clears the web view background so the popup area behind the page shows through.
        getWebView()?.run {
            setNeedShowProgressBar(false)
            setBackgroundColor(Color.TRANSPARENT)
            background?.alpha = 0
        }
        ivEmptyClose.setOnClickListener {
            requestRefresh()
        }
        ivClose.setOnClickListener {
            requestRefresh()
        }
        closeView.setOnClickListener {
            requestRefresh()
        }
        isOnline = OnlineStateBusinessService.getProvider().isOnline
        // Registered here and unregistered in requestRefresh or onDestroyView, so state callbacks
        // keep arriving until a close action runs or the view is destroyed.
        ApiManager.getInstance().register(this)
        showWebView()
    }

    override fun onNewIntent(intent: Intent?) {
        this.requestRefresh()
    }

    override fun onDestroyView() {
        // Unregisters again in case no close action ran.
        ApiManager.getInstance().unregister(this)
        super.onDestroyView()
    }
}
