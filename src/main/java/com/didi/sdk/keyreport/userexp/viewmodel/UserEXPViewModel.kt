/*
 * Holds the state of the user-experience vote screen. parseArguments rebuilds EventVoteParams, the
 * fix info, the show type and the default comment items from the arguments bundle. bindVoteViews
 * supplies the views whose context the RPC factory uses, and loadVoteData fills the vote detail,
 * comment entry, comment config and vote visibility live data from two services. selectItem and
 * getExtraMap feed the tracking attributes, and onDestroy drops the view binding.
 */
package com.didi.sdk.keyreport.userexp.viewmodel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.keyreport.reportparameter.input.FixInfo
import com.didi.sdk.keyreport.ui.widge.VoteBinding
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialog
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.CommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import gq.EventVoteParams
import keyreport.rpc.CommentService
import keyreport.rpc.VoteDetailService
import java.io.IOException

/**
 * The state of the user-experience vote screen: the event it votes on, read from the fragment's
 * arguments, and the vote, comments and panel state the screen observes.
 */
class UserEXPViewModel : ViewModel() {
    companion object {
        const val KEY_EVENT_ID = "event_id"
        const val KEY_FIX_INFO = "fix_info"
        const val KEY_QUICK_COMMENT = "support_quick_comment"
        const val KEY_COMMENT_ITEMS = "comment_items"
        const val KEY_SHOW_TYPE = "show_type"
    }

    val groupIdLiveData = MutableLiveData<String>()
    val commentEntry = MutableLiveData<CommentEntry?>()
    val closeSource = MutableLiveData<String>()
    val commentConfig = MutableLiveData<ExpCommentConfig?>()
    val voteDetail = MutableLiveData<EventVoteDetail?>()
    /**
     * Exposed as read-only LiveData; only this class sets it, by casting it back to
     * MutableLiveData.
     */
    val voteVisibility: LiveData<Int> = MutableLiveData<Int>()

    private var params: EventVoteParams? = null
    private var fixInfo: FixInfo? = null
    private var showType = 0
    private var defaultItems: ArrayList<String>? = null
    /**
     * Starts collapsed; onExpandedResume and setSheetState overwrite it, and nothing shown here
     * reads it.
     */
    private var sheetState = BottomSheetBehavior.STATE_COLLAPSED
    private var binding: VoteBinding? = null
    private var selectedComment = ""

    fun parseArguments(bundle: Bundle?) {
        // A null bundle leaves every earlier value as it was.
        bundle ?: return
        // Each call builds fresh params, so only the event id and the quick-comment flag come from
        // the bundle. Fields such as the listener, extra attributes and auto-show stay as the
        // no-arg constructor left them.
        params = EventVoteParams().apply {
            eventId = bundle.getString(KEY_EVENT_ID)
            isSupportQuickComment = bundle.getBoolean(KEY_QUICK_COMMENT)
        }
        // as? yields null instead of throwing when the extra is missing or of another type.
        fixInfo = bundle.getSerializable(KEY_FIX_INFO) as? FixInfo
        // getInt returns 0 when the key is absent, so 0 is the default show type.
        showType = bundle.getInt(KEY_SHOW_TYPE)
        // This is null when the key is absent, and the default comment config then has null items.
        defaultItems = bundle.getStringArrayList(KEY_COMMENT_ITEMS)
    }

    fun getEventVoteParams(): EventVoteParams? = params
    fun getFixInfo(): FixInfo? = fixInfo
    /**
     * False when params are null or isAutoShow is not true.
     */
    fun getRealTimeInfo(): Boolean = params?.isAutoShow ?: false
    fun isHideNavigation(): Boolean = false
    fun getShowType(): Int = showType
    fun getExtendData(): PopupDialog.ExtendData? = null
    fun getPopupConfig(): PopupDialog.PopupConfig? = null
    fun getBottomSheetBehavior(): BottomSheetBehavior<View>? = null
    fun getDismissListener(): PopupDialog.Listener? = params?.listener
    fun isKeepAlive(): Boolean = false

    /**
     * Returns a new config on every call, with the bundle's items (possibly null) and no comment
     * entry.
     */
    fun getDefaultCommentConfig(): ExpCommentConfig = ExpCommentConfig().apply { commentItems = defaultItems }

    fun applyDismissData(data: Any?) {
        // A no-op until parseArguments has set params; the same holds for applySubId.
        params?.dismissData = data
    }

    fun applySubId(subId: Int) {
        params?.subId = subId
    }

    fun setSheetState(state: Int) {
        sheetState = state
    }

    fun bindVoteViews(binding: VoteBinding) {
        this.binding = binding
    }

    /**
     * Asks the vote service for the event's vote detail (none hides the vote) and the comment
     * service for its comment items and comments, then shows the vote panel; without an answer
     * the default comment items are shown.
     */
    fun loadVoteData() {
        // bindVoteViews must run first for the factory to get a context; without a binding, null
        // is passed.
        val factory = RpcServiceFactory(binding?.root?.context)
        // The base url comes from the system property rpc.base.url, and falls back to the loopback
        // address when the property is unset.
        val baseUrl = System.getProperty("rpc.base.url", "http://127.0.0.1")
        // A missing id or missing params becomes the text "null" through toString, giving
        // {event_id="null"}.
        val request = hashMapOf<String, Any>("event_id" to params?.eventId.toString())
        // Both requests go out together, and their callbacks may arrive in either order; each
        // updates only its own live data.
        factory.newRpcService(VoteDetailService::class.java, baseUrl).fetchVoteDetail(request,
            object : RpcService.Callback<EventVoteDetail> {
                override fun onSuccess(result: EventVoteDetail?) {
                    voteDetail.value = result
                }

                override fun onFailure(e: IOException?) {
                    // A failure posts null, the same as a null result, so observers cannot tell
                    // the two apart.
                    voteDetail.value = null
                }
            })
        factory.newRpcService(CommentService::class.java, baseUrl).fetchCommentConfig(request,
            object : RpcService.Callback<ExpCommentConfig> {
                override fun onSuccess(result: ExpCommentConfig?) {
                    // commentEntry is set before showComments, so when commentConfig changes the
                    // entry is already current; it is null when the result or its entry is null.
                    commentEntry.value = result?.commentEntry
                    // A null result falls back to the bundle's items, the same as a failure.
                    showComments(result ?: getDefaultCommentConfig())
                }

                override fun onFailure(e: IOException?) {
                    // A failure leaves commentEntry unchanged, unlike a null success, which sets
                    // it to null.
                    showComments(getDefaultCommentConfig())
                }
            })
    }

    private fun showComments(config: ExpCommentConfig) {
        // Every call also forces voteVisibility to VISIBLE, so the vote shows once comment data,
        // real or default, is known.
        commentConfig.value = config
        (voteVisibility as MutableLiveData).value = View.VISIBLE
    }

    /**
     * Re-sets the current value, or VISIBLE if none was set; LiveData dispatches even an unchanged
     * value, so observers run again.
     */
    fun refreshVote() {
        (voteVisibility as MutableLiveData).value = voteVisibility.value ?: View.VISIBLE
    }

    fun onExpandedResume() {
        sheetState = BottomSheetBehavior.STATE_EXPANDED
    }

    fun selectItem(comment: String) {
        // Stays an empty string until an item is chosen, and getExtraMap then sends that empty
        // comment.
        selectedComment = comment
    }

    /** The tracking attributes of this vote. */
    fun getExtraMap(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        // Extra attributes go in first, so event_id and comment overwrite any entries with the
        // same name. With extras {event_id=x, a=b}, id 7 and comment ok, the map is {event_id=7,
        // a=b, comment=ok}.
        params?.extraAttrs?.let { map.putAll(it) }
        map["event_id"] = params?.eventId.toString()
        map["comment"] = selectedComment
        return map
    }

    fun onDestroy() {
        // Drops only the views; the live data and parsed params remain.
        binding = null
    }
}
