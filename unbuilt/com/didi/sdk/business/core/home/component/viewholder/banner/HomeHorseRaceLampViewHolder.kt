/*
 * Shows a home-list banner item as a vertical carousel of reward banners. Data arrives through
 * bind or updatePayloads, and both hand a BannerInfo to refresh. refresh rebinds the carousel only
 * when the serialized reward list differs from the last one this holder bound. It sends show
 * tracking when the list differs from the copy in KVStore, and installs a click listener that
 * tracks and opens the tapped banner. Instances are built through Factory.create.
 */
package com.didi.sdk.business.core.home.component.viewholder.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppEnvironment
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.AppletManager
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.api.UserSession
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeItem
import com.didi.sdk.business.core.home.component.widgets.horse_race_lamp.VerticalCarouselView
import com.didi.sdk.business.core.home.model.HomePageInfo
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.util.FastJsonComparator
import com.didi.sdk.business.core.home.util.FeatureFlags
import com.didi.sdk.business.core.home.util.HomeAdTrackHelper
import com.didi.sdk.business.core.home.util.HomeTracker
import com.didi.sdk.tools.utils.DetectCallback
import com.didi.sdk.tools.utils.KVStore
import com.google.gson.Gson

class HomeHorseRaceLampViewHolder(itemView: View) : HHHomeListAdapter.ViewHolder(itemView) {

    private val verticalMarquee = itemView.findViewById<VerticalCarouselView>(R.id.carouselView)
    private val gson: Gson = Gson()
    /**
     * JSON of the reward list last given to the carousel; null until the first refresh, so the
     * first non-null list is always bound.
     */
    private var boundRewardJson: String? = null

    /**
     * 跑马灯
     */
    private fun refresh(bannerInfo: HomePageInfo.BannerInfo) {
        // A null rewardList makes refresh do nothing, so the carousel keeps its earlier data and
        // listener.
        bannerInfo.rewardList?.let {
            // The list is cached under "hh_mkt_resource_sw" and compared as JSON, so show tracking
            // runs only when the content differs from the last stored list; the carousel is
            // rebound only when the list differs from what this holder last showed.
            val rewardJson = gson.toJson(bannerInfo.rewardList)
            // Copying to a local gives a stable value that smart-casts to non-null in the
            // comparison.
            val lastBoundJson = boundRewardJson
            if (lastBoundJson == null || !FastJsonComparator.isEqual(lastBoundJson, rewardJson)) {
                boundRewardJson = rewardJson
                with(verticalMarquee) {
                    bindRewardStyle(bannerInfo.rewardStyle, false)
                    setData(it)
                }
            }
            // The stored object is serialized again, so both sides of the comparison are JSON
            // produced by the same Gson instance.
            if (KVStore.getInstance().get("hh_mkt_resource_sw") == null ||
                !FastJsonComparator.isEqual(
                    gson.toJson(KVStore.getInstance().get("hh_mkt_resource_sw")),
                    gson.toJson(bannerInfo.rewardList)
                )
            ) {
                // Storing before tracking means a later refresh with an equal list skips show
                // tracking, even across holders, because the key is shared.
                KVStore.getInstance().put("hh_mkt_resource_sw", it)
                if (FeatureFlags.isMarketResourceTrackEnabled()) {
                    // One show event per banner, each tagged with the current city id and user id.
                    bannerInfo.rewardList?.forEach { banner ->
                        HomeTracker.trackMktResourceShow(
                            banner.logData,
                            banner.title,
                            ConfigCenter2.getInstance().cityId,
                            UserSession.getInstance().uid
                        )
                    }
                }
            }

            // The listener is replaced on every refresh, even when the carousel was not rebound.
            verticalMarquee.setOnItemClickListener { item ->
                if (!DetectCallback.isDetecting()) {
                    HomeTracker.trackBannerClick(item.logData, item.title)
                    HomeAdTrackHelper.track(item.clickTracks)
                    // Any other jumpUrlType, including null, gets click tracking but no
                    // navigation.
                    when (item.jumpUrlType) {
                        "h5" -> {
                            HomePageNameResolver.getInstance()
                                .openWebPage(itemView.context, item.jumpUrl)
                        }
                        "applets" -> {
                            AppletManager.getInstance().openApplet(item.jumpUrl)
                        }
                    }
                }
            }
        }
    }

    override fun updatePayloads(payloads: Map<String, Any>, position: Int) {
        // Only the "dt" payload is handled; a missing key is a no-op, and a value that is not
        // BannerInfo throws ClassCastException.
        payloads["dt"]?.let {
            refresh(it as HomePageInfo.BannerInfo)
        }
    }

    override fun bind(itemData: HomeItem.HomeData, index: Int) {
        if (itemData.type != 11) {
            val message = "The type(${itemData.type}) mismatch, expect type is 11"
            // Fail fast in debuggable builds, only log otherwise
            if (AppEnvironment.getInstance().isDebuggable()) {
                throw IllegalStateException(message.toString())
            }
            AppLogger.getInstance().error(message)
            return
        }

        // Assumes type-11 items always carry a BannerInfo; any other data object throws
        // ClassCastException.
        refresh(itemData.data as HomePageInfo.BannerInfo)
    }

    /**
     * Returns true only for two non-null, equal-sized, non-empty lists whose banners match
     * pairwise on activityId, jumpUrl, jumpUrlType, content and title. Two nulls or two empty
     * lists give false. Example: lists of size 2 that differ only in the second title give false.
     */
    private fun isSameRewardList(
        itemList: List<HomeRewardInfo.Data.Banner>?,
        topicList: ArrayList<HomeRewardInfo.Data.Banner>?
    ): Boolean {
        if (itemList?.size != topicList?.size) {
            return false
        }
        if (itemList != null && topicList != null && itemList.isNotEmpty()){
            for (index in itemList.indices) {
                val oneBanner = itemList[index]
                val twoBanner = topicList[index]
                if (oneBanner is HomeRewardInfo.Data.Banner &&
                    oneBanner.activityId == twoBanner.activityId &&
                    oneBanner.jumpUrl == twoBanner.jumpUrl &&
                    oneBanner.jumpUrlType == twoBanner.jumpUrlType &&
                    oneBanner.content == twoBanner.content &&
                    oneBanner.title == twoBanner.title) {
                } else {
                    return false
                }
            }
            return true
        }
        return false
    }

    companion object Factory {
        private val LAYOUT_ID = R.layout.hh_home_layout_horse_race_lamp

        fun create(layoutInflater: LayoutInflater, root: ViewGroup?): HomeHorseRaceLampViewHolder {
            // attachToRoot is false, so the adapter's parent attaches the view and root only
            // supplies layout params.
            return HomeHorseRaceLampViewHolder(layoutInflater.inflate(LAYOUT_ID, root, false))
        }
    }
}
