package com.didi.sdk.keyreport.userexp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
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

    fun bind(viewModel: UserEXPViewModel, titleBar: View?, commitView: View?) {
        this.viewModel = viewModel
        this.titleBar = titleBar
        this.commitView = commitView
    }

    fun showPanel(params: EventVoteParams?, fullscreen: Boolean, isHideNavigation: Boolean, showType: Int,
                  extendData: PopupDialog.ExtendData?, voteLayout: View?) {
        visibility = View.VISIBLE
        titleBar?.visibility = View.VISIBLE
        commitView?.visibility = if (params?.isSupportQuickComment == true) View.VISIBLE else View.GONE
        collapsed = !fullscreen
    }

    fun hideAll() {
        visibility = View.GONE
    }

    fun collapsePanel() {
        collapsed = true
    }

    fun isPanelCollapsed(): Boolean = collapsed

    fun setPanelPeekHeight(voteLayout: View?) {
        peekHeight = voteLayout?.height ?: 0
    }

    fun showVote(detail: EventVoteDetail) {
        visibility = View.VISIBLE
    }

    fun hideVote() {}

    fun showComments(entry: CommentEntry, barrages: List<String>) {}

    fun clearComments() {}

    fun setAutoCloseBtnVisibility(visibility: Int) {}

    fun setBarrageViewVisibility(visibility: Int) {}

    fun setDayNightMode(isNightMode: Boolean) {}

    fun refreshLayout() = requestLayout()

    fun onPause() {}

    fun onResume() {}

    fun onDismissed() {
        collapsed = true
    }
}
