/*
 * A FrameLayout that shows and hides the vote panel's parts. bind stores the view model, title bar
 * and commit view; showPanel makes them visible and remembers the vote view. showVote, hideVote
 * and the comment methods then toggle the vote and a lazily added barrage TextView. The collapsed
 * state is only a flag: showPanel sets it from fullscreen, and collapsePanel and onDismissed set
 * it back to true.
 */
package com.didi.sdk.keyreport.userexp.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialog
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.CommentEntry
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import gq.EventVoteParams

/**
 * The panel of the user-experience vote: title bar, vote and commit button, collapsed or shown.
 */
class UserEXPContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var viewModel: UserEXPViewModel? = null
    private var titleBar: View? = null
    private var commitView: View? = null
    private var collapsed = true
    private var peekHeight = 0
    private var voteView: View? = null

    /** The comments of the event, one per line, over the vote (the barrage view). */
    private val barrageView: TextView by lazy {
        // The first access creates the TextView hidden and adds it as the newest child, so
        // FrameLayout draws it above views added earlier.
        TextView(context).also { it.visibility = View.GONE; addView(it) }
    }

    fun bind(viewModel: UserEXPViewModel, titleBar: View?, commitView: View?) {
        this.viewModel = viewModel
        this.titleBar = titleBar
        this.commitView = commitView
    }

    fun showPanel(params: EventVoteParams?, fullscreen: Boolean, isHideNavigation: Boolean, showType: Int,
                  extendData: PopupDialog.ExtendData?, voteLayout: View?) {
        visibility = View.VISIBLE
        titleBar?.visibility = View.VISIBLE
        // The commit view shows only when the params support quick comments; null params hide it.
        commitView?.visibility = if (params?.isSupportQuickComment == true) View.VISIBLE else View.GONE
        // A fullscreen panel starts expanded, otherwise collapsed.
        collapsed = !fullscreen
        // The vote view is remembered here so that showVote and hideVote can toggle it later;
        // before showPanel both do nothing to it.
        this.voteView = voteLayout
    }

    fun hideAll() {
        visibility = View.GONE
    }

    fun collapsePanel() {
        collapsed = true
    }

    fun isPanelCollapsed(): Boolean = collapsed

    fun setPanelPeekHeight(voteLayout: View?) {
        // Takes the vote layout's current height, which is 0 before it has been laid out or when
        // the layout is null.
        peekHeight = voteLayout?.height ?: 0
    }

    fun showVote(detail: EventVoteDetail) {
        visibility = View.VISIBLE
        voteView?.visibility = View.VISIBLE
    }

    fun hideVote() {
        voteView?.visibility = View.GONE
    }

    fun showComments(entry: CommentEntry, barrages: List<String>) {
        // Joins the barrages one per line, so ["a","b"] gives "a\nb". Visibility is left alone, so
        // the text stays hidden until setBarrageViewVisibility shows it.
        barrageView.text = barrages.joinToString("\n")
    }

    fun clearComments() {
        barrageView.text = ""
        // Also hides the view, unlike showComments, which never touches visibility.
        barrageView.visibility = View.GONE
    }

    fun setAutoCloseBtnVisibility(visibility: Int) {}

    fun setBarrageViewVisibility(visibility: Int) {
        barrageView.visibility = visibility
    }

    fun setDayNightMode(isNightMode: Boolean) {
        // Night mode gives a dark gray background with white text, and day mode the reverse pair.
        setBackgroundColor(if (isNightMode) Color.DKGRAY else Color.WHITE)
        barrageView.setTextColor(if (isNightMode) Color.WHITE else Color.DKGRAY)
    }

    fun refreshLayout() = requestLayout()

    fun onPause() {}

    fun onResume() {}

    fun onDismissed() {
        collapsed = true
    }
}
