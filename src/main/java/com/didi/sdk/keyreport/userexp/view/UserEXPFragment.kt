/*
 * Hosts a bottom-sheet user-feedback panel as a fragment that also serves as a PopupDialog. In
 * onCreate the arguments are parsed into a fragment-scoped UserEXPViewModel, and the fragment
 * subscribes to that model's LiveData. The view callbacks then wire the panel container, the
 * quick-comment widget and the vote views to the model and call show. After that, LiveData changes
 * drive what the panel displays, while the back key, outside touches and close-source events all
 * end in dismiss. An activity-scoped UserCommonViewModel supplies the dismiss data and sub id that
 * the model needs before the panel opens.
 */
package com.didi.sdk.keyreport.userexp.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.tools.CommonUtil
import com.didi.sdk.keyreport.tools.ReportUtil
import com.didi.sdk.keyreport.ui.widge.UglyToast
import com.didi.sdk.keyreport.ui.widge.VoteBinding
import com.didi.sdk.keyreport.ui.widge.VoteViewLayout
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialog
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialogState
import com.didi.sdk.keyreport.userexp.viewmodel.UserCommonViewModel
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import com.didi.sdk.keyreport.userexp.widget.UserExpWidget
import com.google.android.material.bottomsheet.BottomSheetBehavior
import gq.EventVoteParams
import app.poi.Logger2

/**
 * Implements PopupDialog so callers can show, hide, query and dismiss the panel through that
 * interface. isFragmentOpen is true from onCreate until onDetach, and it gates both isOpen and the
 * dismiss side effects.
 */
class UserEXPFragment : Fragment(), PopupDialog {
    companion object {
        private const val TAG = "ONE_KEY_REPORT_BAMAI_DolphinBPWD_NEW"
        /**
         * Attaches the given bundle as arguments after adding a fragment-name entry to it, so the
         * caller's own bundle is changed. With a null bundle the fragment gets no arguments, and
         * parseArguments later receives null.
         */
        fun newInstance(bundle: Bundle?): UserEXPFragment {
            val userExpFragment = UserEXPFragment()
            bundle?.let {
                it.putString("PARAM_KEY_FRAGMENT_NAME", javaClass.simpleName)
                userExpFragment.arguments = it
            }
            return userExpFragment
        }
    }

    private var isFragmentOpen = false
    private var mPanelContainer: UserEXPContainer? = null
    private var quickUpdateView: UserExpWidget? = null
    /**
     * Holds the latest group id pushed by groupIdLiveData and stays empty until the first
     * emission.
     */
    var groupId: String? = ""
    private val mViewModel: UserEXPViewModel by lazy {
        ViewModelProviders.of(this).get(
            UserEXPViewModel::class.java
        )
    }
    /**
     * Scoped to the host activity, so other fragments of that activity share the same instance.
     * The cast fails if this is read while detached; the first read happens in onViewCreated.
     */
    private val mCommonViewModel: UserCommonViewModel by lazy {
        ViewModelProviders.of(
            activity as FragmentActivity
        ).get(
            UserCommonViewModel::class.java
        )
    }

    private fun observeGroupId() = mViewModel.groupIdLiveData.observe(this, Observer { groupId = it })

    /**
     * A null entry clears the comments; otherwise the entry and its barrages both go to the
     * container.
     */
    private fun observeCommentEntry() = mViewModel.commentEntry.observe(this, Observer { entry ->
        if (entry == null) {
            mPanelContainer?.clearComments()
        } else {
            mPanelContainer?.showComments(entry, entry.barrages)
        }
    })

    private fun observeCloseSource() = mViewModel.closeSource.observe(this, Observer { closeDialog(it) })

    /**
     * Chooses the comment items by the cached comment stored under the current event id. With no
     * cached text the default config's items are shown; with cached text the emitted config's
     * items are shown along with that text. A null config changes nothing.
     */
    private fun observeCommentConfig() = mViewModel.commentConfig.observe(this, Observer { config ->
        if (config != null) {
            val cachedComment = quickUpdateView?.getCachedComment(CommonUtil.toCacheKey(mViewModel.getEventVoteParams()?.eventId.toString()))
            if (TextUtils.isEmpty(cachedComment)) {
                quickUpdateView?.setComments(mViewModel.getDefaultCommentConfig().commentItems, cachedComment)
            } else {
                quickUpdateView?.setComments(config.commentItems, cachedComment)
            }
        }
    })

    /**
     * A null detail hides the vote in both the container and the vote layout. A present detail
     * shows it and then recomputes the peek height, so the collapsed sheet fits the vote layout.
     */
    private fun observeVoteDetail() = mViewModel.voteDetail.observe(this, Observer { voteDetail ->
        if (voteDetail == null) {
            mPanelContainer?.hideVote()
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility = View.GONE
        } else {
            mPanelContainer?.showVote(voteDetail)
            updatePanelPeekHeight()
        }
    })

    /**
     * Any value other than GONE collapses the panel after the next layout pass. It also shows the
     * auto-close button only when the params ask for it, and the barrage view only when the
     * current comment entry has barrages. The vote layout copies the value only while vote detail
     * exists, so it stays hidden when there is nothing to vote on.
     */
    private fun observeVoteVisibility() = mViewModel.voteVisibility.observe(this, Observer { visibility ->
        if (visibility != View.GONE) {
            mPanelContainer?.post { resetPanel() }
            if (mViewModel.getEventVoteParams()?.isAutoClose == true) {
                mPanelContainer?.setAutoCloseBtnVisibility(View.VISIBLE)
            }
            val barrages = mViewModel.commentEntry.value?.barrages ?: arrayListOf()
            if (barrages.isNotEmpty()) {
                mPanelContainer?.setBarrageViewVisibility(View.VISIBLE)
            }
        } else {
            mPanelContainer?.setAutoCloseBtnVisibility(View.INVISIBLE)
            mPanelContainer?.setBarrageViewVisibility(View.GONE)
        }
        if (mViewModel.voteDetail.value != null) {
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility = visibility
        }
    })

    /**
     * Every observer uses the fragment as its lifecycle owner, so each one delivers only while the
     * fragment is at least started and is removed on destroy.
     */
    private fun setupObservers() {
        observeCloseSource()
        observeVoteDetail()
        observeCommentEntry()
        observeCommentConfig()
        observeGroupId()
        observeVoteVisibility()
    }

    /**
     * 重置面板状态
     */
    private fun resetPanel() = mPanelContainer?.collapsePanel()

    /**
     * 关闭弹窗
     *
     * @param source 关闭来源
     */
    fun closeDialog(source: String) {
        Logger2.i("ONE_KEY_REPORT_BAMAI", "close dialog by $source")
        dismiss(true)
    }

    /**
     * Resets the quick-comment widget, collapses the panel and records the collapsed state in the
     * view model, which keeps the view and the model's sheet state in step.
     */
    private fun dismissPanel() {
        quickUpdateView?.reset()
        mPanelContainer?.collapsePanel()
        mViewModel.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Runs from onViewCreated in a fixed order: the container is bound before the quick-comment
     * widget is built, vote views are bound before vote data loads, and the theme is applied
     * before show opens the panel. The commit click listener is set only when quick comments are
     * supported.
     */
    private fun init(view: View) {
        mPanelContainer = view.findViewById(R.id.user_participation_container)
        mPanelContainer?.bind(
            mViewModel,
            requireView().findViewById(R.id.title_bar),
            requireView().findViewById(R.id.fl_commit_layout)
        )
        quickUpdateView = UserExpWidget(activity).also {
            it.setOnItemClickListener { v: View, position: Int ->
                onItemClicked(v, position)
            }
            view.findViewById<FrameLayout>(R.id.fl_quick_comment_layout).addView(it)
        }
        mViewModel.bindVoteViews(
            VoteBinding(
                view,
                requireView().findViewById(R.id.report_vote_layout),
                requireView().findViewById(R.id.report_vote_lottie_layout)
            )
        )
        mViewModel.loadVoteData()

        // Without fix info no theme is applied and the layout keeps its inflated look.
        mViewModel.getFixInfo()?.let {
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).setNightMode(it.isNightMode)
            applyTheme(it.isNightMode)
            mPanelContainer?.refreshLayout()
            CommonUtil.setNightMode(it.isNightMode)
        }
        Logger2.i(TAG, "params of BottomPopupWindowDialog : eventVoteParams: %s, realTimeInfo: %s,fixInfo:%s", mViewModel.getEventVoteParams().toString(), mViewModel.getFixInfo().toString())
        show(mViewModel.getEventVoteParams(), mViewModel.getRealTimeInfo(), mViewModel.isHideNavigation(), mViewModel.getShowType(), mViewModel.getExtendData())
        if (shouldShowCommit()) {
            requireView().findViewById<FrameLayout>(R.id.fl_commit_layout).setOnClickListener { v: View ->
                onCommitClicked(v)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_user_exp_back).setOnClickListener { v -> onBackClicked(v) }
    }

    /**
     * Sets the open flag and parses the arguments before the observers subscribe, so the model
     * already holds its params when any LiveData emits.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isFragmentOpen = true
        mViewModel.parseArguments(arguments)
        setupObservers()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.report_fragment_user_exp, container, false)
    }

    override fun onPause() {
        if (isOpen()) {
            mPanelContainer?.onPause()
        }
        super.onPause()
    }

    /**
     * The quick-comment widget is reset on every resume. If the sheet is expanded, the model
     * handles the resume itself. Otherwise the vote layout is made visible again when the panel is
     * not collapsed, and the vote is refreshed.
     */
    override fun onResume() {
        if (isOpen()) {
            mPanelContainer?.onResume()
        }
        quickUpdateView?.reset()
        if (mViewModel.getBottomSheetBehavior()?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mViewModel.onExpandedResume()
            Logger2.i(TAG, "onResume BottomSheetBehavior.STATE_EXPANDED")
        } else {
            if (mPanelContainer?.isPanelCollapsed() == false) {
                requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility = View.VISIBLE
            }
            mViewModel.refreshVote()
            Logger2.i(TAG, "onResume BottomSheetBehavior.STATE_COLLAPSED")
        }
        super.onResume()
    }

    /**
     * The key listener works on the view returned by onCreateView, which is available from this
     * callback. Dismiss data and sub id from the shared model are copied in before init calls
     * show.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupKeyListener()
        mViewModel.applyDismissData(mCommonViewModel.dismissData)
        mViewModel.applySubId(mCommonViewModel.subId)
        // The outside-touch listener is installed only when the params allow closing by touch.
        if (mViewModel.getEventVoteParams()?.isCloseTouchOutside == true) {
            view.setOnTouchListener { v, event ->
                onViewTouched(
                    v,
                    event
                )
            }
        }
        init(view)
    }

    /**
     * The view must be focusable in touch mode and hold focus to receive key events such as back.
     */
    private fun setupKeyListener() {
        val userExpView = view
        userExpView?.isFocusableInTouchMode = true
        userExpView?.requestFocus()
        userExpView?.setOnKeyListener(createKeyListener())
    }

    /**
     * Only back-key ACTION_UP events act. With the sheet expanded, back collapses it, resets the
     * widget and consumes the event; in any other state it dismisses the dialog. Other keys and
     * DOWN events return false.
     */
    private fun createKeyListener(): View.OnKeyListener = object : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            Logger2.i(TAG, "getOnKeyListener onKey() keyCode=$keyCode,event=$event")
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event != null) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        mViewModel.getBottomSheetBehavior()?.let {
                            if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                                Logger2.i(TAG, "resetStatue BottomSheetBehavior.STATE_COLLAPSED")
                                mViewModel.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                                mPanelContainer?.collapsePanel()
                                quickUpdateView?.reset()
                                return true
                            }
                        }
                        dismiss(true)
                    }
                }
            }
            return false
        }
    }

    private fun shouldShowCommit(): Boolean {
        return mViewModel.getEventVoteParams()?.isSupportQuickComment == true
    }

    private fun setCommitBackground(color: Int) {
        if (shouldShowCommit()) {
            requireView().findViewById<FrameLayout>(R.id.fl_commit_layout).setBackgroundColor(color)
        }
    }

    private fun setCommitVisibility(visible: Int) {
        if (shouldShowCommit()) {
            requireView().findViewById<FrameLayout>(R.id.fl_commit_layout).visibility = visible
        }
    }

    /**
     * Every call marks the popup as not showing and notifies the container. The rest runs only
     * while the fragment is open and event params exist, and the back stack is popped only while
     * the activity is valid. Example: after onDetach isFragmentOpen is false, so a later call
     * neither pops the back stack nor calls the dismiss listener.
     */
    override fun dismiss(isAnimate: Boolean) {
        PopupDialogState.isShowing = false
        mPanelContainer?.onDismissed()
        if (isFragmentOpen) {
            mViewModel.getEventVoteParams()?.let {
                // The popup window is closed and the extra attributes are reported only while the
                // activity is still valid. Reporting is skipped when the view model is kept
                // alive. The dismiss listener is notified in every case where event parameters
                // exist.
                if (CommonUtil.isActivityValid(activity)) {
                    closePopupWindow()
                    if (!mViewModel.isKeepAlive()) {
                        ReportUtil.reportExtraAttrs(it.extraAttrs)
                    }
                }
                mViewModel.getDismissListener()?.onDismiss(it.dismissData)
            }
        }
    }

    /**
     * popBackStack is skipped once state is saved, because FragmentManager throws
     * IllegalStateException in that case; the fragment then stays on the back stack.
     */
    private fun closePopupWindow() {
        requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility = View.GONE
        if (!isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }
        quickUpdateView?.reset()
    }

    /**
     * The widget is reset before super.onDestroy, and both the fragment-scoped and the
     * activity-scoped models are told to clean up after it.
     */
    override fun onDestroy() {
        quickUpdateView?.reset()
        super.onDestroy()
        mViewModel.onDestroy()
        mCommonViewModel.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        isFragmentOpen = false
    }

    /**
     * The comment text is read only when the clicked view is a TextView; otherwise an empty string
     * is selected. The item type tag must be a String or the cast throws. Both animations are
     * hidden first so that at most one plays: type help plays none, boast plays the boast
     * animation and any other type plays the update animation.
     */
    private fun onItemClicked(itemView: View, position: Int) {
        var comment = ""
        if (itemView is TextView) {
            comment = itemView.text.toString()
        }
        mViewModel.selectItem(comment)
        quickUpdateView?.reset()
        val itemType = itemView.getTag(R.id.fl_item_type) as String
        requireView().findViewById<LottieAnimationView>(R.id.fl_commit_update_lav).visibility = View.INVISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.fl_commit_boast_lav).visibility = View.INVISIBLE
        if ("help" != itemType) {
            if ("boast" == itemType) {
                requireView().findViewById<LottieAnimationView>(R.id.fl_commit_boast_lav).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.fl_commit_boast_lav).playAnimation()
            } else {
                requireView().findViewById<LottieAnimationView>(R.id.fl_commit_update_lav).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.fl_commit_update_lav).playAnimation()
            }
        }
    }

    /**
     * When the extend data's speed is above 20, a toast is shown and nothing is submitted; a
     * missing speed counts as 0. Otherwise the widget submits, and the model's extra map is
     * reported with function_type set to 3.
     */
    private fun onCommitClicked(v: View) {
        if ((mViewModel.getExtendData()?.speedData?.speed ?: 0) > 20) {
            UglyToast.show(context, "当前车速较快，请勿分心驾驶", true)
        } else {
            quickUpdateView?.submit()
            val map = mViewModel.getExtraMap()
            map["function_type"] = "3"
            ReportUtil.reportMap(map)
        }
    }

    /**
     * Posting defers the collapse until the current click has been handled.
     */
    private fun onBackClicked(v: View) {
        v.post {
            dismissPanel()
        }
    }

    /**
     * Only ACTION_DOWN closes the dialog. Every event is consumed by returning true, so touches
     * never reach the views behind this one.
     */
    private fun onViewTouched(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            closeDialog("onTouch")
        }
        v.performClick()
        return true
    }

    /**
     * 更新面板最小高度
     */
    private fun updatePanelPeekHeight() = mPanelContainer?.setPanelPeekHeight(requireView().findViewById(R.id.report_vote_layout))

    /**
     * Makes the title bold, then chooses night or day colors and drawables for the commit area,
     * divider, commit button, vote layout, title bar, title text and back icon. Finally it passes
     * the mode on to the container.
     */
    private fun applyTheme(isNightMode: Boolean) {
        val rootView = requireView()
        val titleView = rootView.findViewById<TextView>(R.id.tv_user_exp_title)
        titleView.paint.isFakeBoldText = true
        if (isNightMode) {
            setCommitBackground(Color.parseColor("#091421"))
            requireView().findViewById<View>(R.id.line_user_exp_line).setBackgroundColor(Color.parseColor("#0D1C2E"))
            requireView().findViewById<TextView>(R.id.tv_commit_tv).setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape_night)
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).setBackgroundColor(Color.parseColor("#091421"))
            val titleBar = rootView.findViewById<RelativeLayout>(R.id.title_bar)
            titleBar?.setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg_night)
            titleView.setTextColor(Color.parseColor("#AEB6BE"))
            val rc = rootView.findViewById<ImageView>(R.id.iv_user_exp_back)
            rc?.setImageResource(R.drawable.report_user_exp_back_night)
        } else {
            setCommitBackground(Color.WHITE)
            requireView().findViewById<View>(R.id.line_user_exp_line).setBackgroundColor(Color.parseColor("#EBEBEB"))
            requireView().findViewById<TextView>(R.id.tv_commit_tv).setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape)
            requireView().findViewById<VoteViewLayout>(R.id.report_vote_layout).setBackgroundColor(Color.WHITE)
            val titleBar = rootView.findViewById<RelativeLayout>(R.id.title_bar)
            titleBar?.setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg)
            titleView.setTextColor(Color.parseColor("#333333"))
            val rc = rootView.findViewById<ImageView>(R.id.iv_user_exp_back)
            rc?.setImageResource(R.drawable.report_user_exp_back)
        }
        mPanelContainer?.setDayNightMode(isNightMode)
    }

    /**
     * The fullscreen flag is forwarded unchanged to the container; init passes the model's
     * real-time info in that position.
     */
    override fun show(params: EventVoteParams?, fullscreen: Boolean, isHideNavigation: Boolean, showType: Int, extendData: PopupDialog.ExtendData?) {
        mPanelContainer?.showPanel(params, fullscreen, isHideNavigation, showType, extendData, requireView().findViewById(R.id.report_vote_layout))
    }

    override fun isOpen(): Boolean = isFragmentOpen

    /**
     * Reports fullscreen from the params' auto-show flag, or false when there are no params.
     */
    override fun isFullscreen(): Boolean = mViewModel.getEventVoteParams()?.isAutoShow ?: false
    override fun getPopupConfig(): PopupDialog.PopupConfig? = mViewModel.getPopupConfig()

    override fun hidePanel() {
        mPanelContainer?.hideAll()
    }
}
