/*
 * Holds the message list screen's state as LiveData, filled from MsgRequest results. bindParams
 * stores the tab, refresh mode and page, then starts a load. The request reports back through
 * onResult or onError. A good result runs on Schedulers.worker through applyPagerInfo and then
 * processPagerInfo, which appends or replaces by mRefreshType. A failure goes through postRetry to
 * retryOnUi, which may replay the cached PagerInfo. Every update uses postValue, so these paths
 * can run off the main thread.
 */
package fj

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.didi.sdk.business.core.msg.api.config.HomeMsgCache
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didi.sdk.tools.utils.Schedulers

import gj.ParamsManager
import gj.RequestParams

import xi.MsgAction

class MsgViewModel: ViewModel(), MsgRequest.Callback {

    private val _homeMsgList = MutableLiveData<ArrayList<HomeMsg>>()
    val homeMsgList: LiveData<ArrayList<HomeMsg>>
        get() = _homeMsgList

    private val _emptyShowing = MutableLiveData<Boolean>()
    val emptyShowing: LiveData<Boolean>
        get() = _emptyShowing

    private val _msgCount = MutableLiveData<MsgAction>()
    val msgCount: LiveData<MsgAction>
        get() = _msgCount

    private val _loadmoretype = MutableLiveData<String>()
    val loadMoreType: LiveData<String>
        get() = _loadmoretype

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean>
        get() = _showLoading

    private val _showRefresh = MutableLiveData<Boolean>()
    val showRefresh: LiveData<Boolean>
        get() = _showRefresh

    private val _tabs = MutableLiveData<List<PagerInfo.TabData>>()
    val tabs: LiveData<List<PagerInfo.TabData>>
        get() = _tabs

    private val _currentType = MutableLiveData<Int>()
    val currentType: LiveData<Int>
        get() = _currentType

    companion object Constants{
         const val LOAD_MORE_TAG = "SHOW_LOAD_MORE"
         const val NO_MORE_TAG="SHOW_NO_MORE"
         const val HIDE_MORE_TAG="HIDE_MORE"
    }


    private var mParamsManager: ParamsManager? = null
    /**
     * The request registers this ViewModel as its callback at construction, so results arrive in
     * onResult or onError.
     */
    var request: MsgRequest? = MsgRequest().apply {
        setCallback(this@MsgViewModel)
    }
    var mTabType = 0
    var mRefreshType = 0
    var mPageNumber = 0
    /**
     * Only appendPageData and replaceData change this list.
     */
    private val mInfos = ArrayList<HomeMsg>()


    fun hasMsgList(pagerInfo: PagerInfo?): Boolean {
        // A null pagerInfo, data or list counts as size 0, so the result is false.
        if (pagerInfo?.data?.mList?.size?:0 > 0) {
            return true
        }
        return false
    }

    private fun postRetry() {
        Schedulers.worker.execute {
            retryOnUi()
        }
    }

    private fun hideLoadMore() {
        _loadmoretype.postValue(HIDE_MORE_TAG)
        _showRefresh.postValue(false)
    }

    fun processPagerInfo(info: PagerInfo?) {
        if (info == null || info.data == null) {
            return
        }
        // Every message is stamped with the tab type it was loaded for before it reaches the list.
        info.data.mList?.forEach { it.msgTabType = mTabType }
        if (info.data.mTabDatas?.size ?: 0 > 0) {
            _tabs.postValue(info.data.mTabDatas)
        }

        // Tab type -9999 never touches the list: it only hides the load-more footer.
        if (mTabType == -9999) {
            hideLoadMore()
        } else {
            if (mRefreshType == 1) {
                appendPageData(info, mPageNumber)
            } else {
                replaceData(info)
            }
        }
    }


    /**
     * The page number goes to mParamsManager only when the page had messages; an empty page leaves
     * it unchanged and shows NO_MORE_TAG.
     */
    private fun appendPageData(pagerInfo: PagerInfo?, possibleNextPage: Int) {
        _emptyShowing.postValue(false)
        if (hasMsgList(pagerInfo)) {
            // mInfos accumulates across pages. A copy of it is posted each time, so
            // observers see every appended page in it.
            pagerInfo!!.data?.mList?.let { mInfos.addAll(it) }
            mParamsManager?.updatePage(possibleNextPage)
            val count = pagerInfo.data?.mList?.size ?: 0
            // A page of 10 or more items is taken to mean more may follow. For example, 7 items
            // posts NO_MORE_TAG.
            showLoadingMore(count >= 10)
            _homeMsgList.postValue(ArrayList(mInfos))
        } else {
            _loadmoretype.postValue(NO_MORE_TAG)
        }
    }

    /**
     * The page resets to 1 whatever the outcome. An empty reply keeps the messages already shown
     * and hides the footer, and it shows the empty state only if nothing was loaded before.
     */
    private fun replaceData(pagerInfo: PagerInfo?) {
        _showRefresh.postValue(false)
        mParamsManager?.updatePage(1)
        if (hasMsgList(pagerInfo)) {
            _emptyShowing.postValue(false)
            mInfos.clear()
            mInfos.addAll(pagerInfo!!.data.mList)
            showLoadingMore(mInfos.size >= 10)
            _homeMsgList.postValue(ArrayList(mInfos))
        } else {
            if (mInfos.size > 0) {
                hideLoadMore()
            } else {
                _emptyShowing.postValue(true)
            }
        }
    }

    fun showLoadingMore(showLoadingMore: Boolean) {
        if (showLoadingMore) {
            _loadmoretype.postValue(LOAD_MORE_TAG)
        } else {
            _loadmoretype.postValue(NO_MORE_TAG)
        }
    }

    /**
     * The callbacks read mTabType and mRefreshType when the result arrives, so these must be set
     * before the load starts, as they are here.
     */
    fun bindParams(paramsManager: ParamsManager, params: RequestParams) {
        mParamsManager = paramsManager
        mTabType = params.tabType
        mRefreshType = params.refreshType
        mPageNumber = params.pageNumber
        request?.loadMessages(mTabType, mPageNumber)
    }


    override fun onResult(info: PagerInfo?) {
        _currentType.postValue(mTabType)
        // && binds tighter than ||, so tab -9999 passes whatever its errno or data is.
        if (info?.data != null && info?.errno == 0 || mTabType == -9999) {
            Schedulers.worker.execute {
                applyPagerInfo(info)
            }
        } else {
            postRetry()
        }
    }

    override fun onError() {
        _currentType.postValue(mTabType)
        postRetry()
    }

    /**
     * Only republishes the given action to observers.
     */
    fun updateMsgCount(msgCount: MsgAction) {
        _msgCount.postValue(msgCount)
    }

    private fun applyPagerInfo(info: PagerInfo?) {
        // Appended pages are not cached, so the cache holds only replace results for each tab.
        if (mRefreshType != 1) {
            HomeMsgCache.getInstance().savePagerInfo(mTabType, info)
        }
        _showLoading.postValue(false)
        processPagerInfo(info)
    }

    private fun retryOnUi() {
        _showLoading.postValue(false)
        // With refresh type 2, a failed load falls back to the cached PagerInfo. Since 2 is not 1,
        // processPagerInfo treats it as a replace.
        if (mRefreshType == 2) {
            processPagerInfo(HomeMsgCache.getInstance().loadPagerInfo(mTabType))
        } else {
            hideLoadMore()
        }
    }


}
