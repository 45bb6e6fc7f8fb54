/*
 * Hosts the home screen inside a FragmentActivity, switching the inner page between a web fragment
 * and a native home fragment according to menu data from the activity-scoped HHHomeViewModel. Each
 * menu emission updates the logo and title visibility, then calls showPage, which reuses fragments
 * by tag and tracks the visible one in curPage. While attached, the view receives activity
 * lifecycle callbacks and EventBus messages. ON_START refreshes the view model and drawer, and a
 * posted ShowPersonalCenterMsg opens the drawer.
 */
package com.peltelin.driver.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider

import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.home.HHHomeViewModel
import com.didi.sdk.business.core.home.api.HomeBusinessService
import com.didi.sdk.business.core.home.component.widgets.person.PersonalCenterDrawer
import com.didi.sdk.foundation.hybrid.HybridFragmentFactory
import com.didi.sdk.foundation.hybrid.view.HybridWebFragment
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.title.HomeV2TitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    class ShowPersonalCenterMsg

    private val viewModel: HHHomeViewModel
    private val fragmentManager: FragmentManager
    private val lifecycle: Lifecycle
    private val personalCenterDrawer: PersonalCenterDrawer

    private var curPage: Fragment?

    init {
        // The fragment manager, lifecycle and ViewModel owner all come from this context, so any
        // other type, including a wrapper around an activity, is rejected here.
        if (context !is FragmentActivity) {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        val activity: FragmentActivity = context
        fragmentManager = activity.supportFragmentManager
        lifecycle = activity.lifecycle

        curPage = null

        LayoutInflater.from(context)
                .inflate(R.layout.hh_main_layout_home_activity_view, this, true)
        viewModel = ViewModelProvider(activity)
                .get(HHHomeViewModel::class.java)
        // The observer is bound to the activity's lifecycle, not to this view's attach state.
        viewModel.getMenuLiveData().observe(activity, Observer { menu ->
            //首页logo 动态设置
            val logoUrl = menu?.driverInfo?.titleImgUrl
            if ( logoUrl != null ){
                ImageLoader.load(findViewById(R.id.home_logo_view), logoUrl, listener = object : ImageLoader.LoadListener{
                    // A failed load falls back to the bundled icon.
                    override fun onLoadFailed(): Boolean {
                        findViewById<AutoFitNetImageView>(R.id.home_logo_view).setImageResource(R.drawable.ic_home_icon)
                        return true
                    }
                    override fun onLoadSuccess(drawable: Drawable?): Boolean {
                        // A null drawable counts as a failure so that the fallback icon is still
                        // set.
                        if (drawable == null){
                            return onLoadFailed()
                        }
                        return false
                    }
                })
            }

            //首页全屏模式
            if(menu?.driverInfo != null){
                // Only the value 1 hides the title bar and any other value shows it. When
                // driverInfo is null, the visibility stays as it was.
                if ( menu!!.driverInfo!!.isFullScreen == 1){
                    findViewById<HomeV2TitleView>(R.id.v2_title).visibility = View.GONE
                }else{
                    findViewById<HomeV2TitleView>(R.id.v2_title).visibility = View.VISIBLE
                }
            }


            // A non-empty regUrl selects the web page. A null or empty one selects the native home
            // page.
            if (!TextUtils.isEmpty(menu?.driverInfo?.regUrl)) {
                showPage(TAG_WEB, menu?.driverInfo?.regUrl)
            } else {
                showPage(TAG_V2_HOME, null)
            }
        })

        personalCenterDrawer = PersonalCenterDrawer(
                activity,
                findViewById(R.id.home_v2_drawer_layout_view),
                findViewById(R.id.home_v2_drawer_content),
                R.id.home_v2_drawer_content
        )
        personalCenterDrawer.setCallback(HomeViewTitleCallback)
    }

    /**
     * Registering on attach and unregistering on detach limits lifecycle and EventBus callbacks to
     * the time the view is in a window.
     */
    override fun onAttachedToWindow() {
        lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun showPage(pageTag: String, url: String?) {
        // A fragment already registered under this tag is reused, so the url only matters when a
        // new page is created.
        var page = fragmentManager.findFragmentByTag(pageTag);
        if (page == null) {
            page = createPage(pageTag, url)
        }

        // Skipping the same instance keeps repeated menu emissions from committing the same
        // replace again.
        if (page != curPage) {
            val transaction = fragmentManager.beginTransaction()
            // If createPage returns null, an empty transaction is committed and curPage becomes
            // null.
            page?.let { transaction.replace(R.id.home_page, it, pageTag) }
            // This does not throw once the activity state is saved, but the change may be lost on
            // restore.
            transaction.commitAllowingStateLoss()
            if (page is HybridWebFragment) {
                page.onPageShown()
            }
            curPage = page
        }
    }

    private fun createPage(pageTag: String, url: String?): Fragment? {
        return when (pageTag) {
            TAG_WEB -> HybridFragmentFactory.createWebFragment(url)
            TAG_V2_HOME -> HomeBusinessService.getInstance().createHomeFragment()
            else -> throw IllegalStateException("Unknown type of home page.($pageTag)")
        }?.apply { getArguments()?.putString(KEY_TAG, pageTag) ?: setArguments(bundleOf(KEY_TAG to pageTag)) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The page-show report for "home" is sent only if the drawer is already open when the
        // activity starts.
        if (personalCenterDrawer.isOpen()) {
            BusinessApi.getInstance().onPageShow("home")
        }
        viewModel.refreshData()
        // The drawer reloads only when its needRefresh flag is set.
        if (personalCenterDrawer.needRefresh) {
            personalCenterDrawer.refresh()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        personalCenterDrawer.destroy()
    }

    /**
     * MAIN delivers the message on the main thread whichever thread posted it, because opening the
     * drawer touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPersonalCenter(msg: ShowPersonalCenterMsg) {
        personalCenterDrawer.open()
    }

    companion object {
        private const val TAG_V2_HOME = "hh_v2_home"
        private const val KEY_TAG = "tag"
        private const val TAG_WEB = "page_web"
    }
}
