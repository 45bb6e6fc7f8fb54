/*
 * Loads the carpool home page. refresh fires three independent requests, each given a callback
 * that holds this view model. onSfcIndexLoaded shows how a reply lands: it clears loading, stores
 * the data in homeModel, posts it to sfcIndex, then calls updateStatus. updateStatus re-posts the
 * shared HomeModel, so the page redraws from whichever parts have arrived. errno is posted
 * separately through updateErrno.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.sfc.home.api.sfcHomeBizGetSfcIndex2
import com.didi.sdk.business.core.sfc.home.api.sfcHomeBizGetSfcIndexActs2
import com.didi.sdk.business.core.sfc.home.api.sfcHomeBizGetTravelList2
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * 顺风车首页：首页数据、行程列表与运营位，任一返回后刷新页面状态。
 */
class SFCHomeViewModel : ViewModel() {

    /** 首页各块数据 */
    class HomeModel {
        var index: SFCIndexResponse.Data? = null
        var travels: SFCTravelResponse.Data? = null
        var acts: SFCActResponse.Data? = null
    }

    val homeModel = HomeModel()

    /** 首页数据加载失败时为 true */
    val loading = MutableLiveData<Boolean>()

    val sfcIndex = MutableLiveData<SFCIndexResponse.Data?>()

    /** 页面状态：每次有数据返回后发出当前的首页数据 */
    val status = MutableLiveData<HomeModel>()

    /** 最近一次接口的错误码 */
    val errno = MutableLiveData<Int?>()

    /** 拉取首页数据、行程列表与运营位 */
    fun refresh() {
        // The three requests start one after another but do not wait on each other. Their replies
        // can arrive in any order, and each one updates only its own part of homeModel.
        launch { sfcHomeBizGetSfcIndex2(SfcIndexCallback(this)) }
        launch { sfcHomeBizGetTravelList2(TravelListCallback(this)) }
        launch { sfcHomeBizGetSfcIndexActs2(SfcIndexActsCallback(this)) }
    }

    fun onSfcIndexLoaded(result: SFCIndexResponse) {
        loading.postValue(false)
        homeModel.index = result.data
        sfcIndex.postValue(result.data)
        updateStatus()
    }

    fun updateStatus() {
        // The same mutable HomeModel instance is posted every time, so observers read its latest
        // fields rather than a snapshot.
        status.postValue(homeModel)
    }

    fun updateErrno(code: Int?) {
        errno.postValue(code)
    }

    /**
     * Runs the block right away on the calling thread, with an empty context. The completion
     * ignores its Result, so neither a value nor an exception from the block reaches this class.
     */
    private fun launch(block: suspend () -> Unit) {
        block.startCoroutine(Continuation(EmptyCoroutineContext) { })
    }
}
