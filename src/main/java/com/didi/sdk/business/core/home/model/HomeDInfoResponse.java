/*
 * Reply model in which Data simply extends SideBarInfo, so the payload can be stored or handed on
 * as the side-bar cache type without copying. Every nested type is Serializable, so the whole tree
 * can be written out. ToolInfo and BannerInfo extend Tool and Item to reuse their fields.
 */
package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The driver-info reply of the home page and side bar: who the driver is, the tools of the side
 * bar and the banners.
 */
public class HomeDInfoResponse extends BaseNetResponse {
    public Data data;

    /** What the side bar shows; cached between launches. */
    public static class SideBarInfo implements Serializable {
        public DriverInfo mDriverInfo;
        public List<ToolInfo> mTools;
        public BannerList bannerInfo;

        /** Usable once the driver part is present. */
        public boolean isValid() {
            // Validity depends on the driver part alone; null or empty tools and banners still
            // count as valid.
            return mDriverInfo != null;
        }
    }

    /**
     * Adds no fields, so any Data can be used wherever SideBarInfo is expected.
     */
    public static class Data extends SideBarInfo {
    }

    public static class DriverInfo implements Serializable {
        public String mName;
        public String mDriverPhone;
        public String mModifyDriverInfoUrl;
        public List<String> mDriverMedals;
        public String mDriverMedalsUrl;
    }

    /** A side-bar tool the presenter is told about. */
    public static class Tool implements Serializable {
        /** The value reported when the tool's red dot is clicked. */
        public String utilClickLittleRedDot;
        public String extraInfo;
    }

    /** A side-bar tool: name, link, type and red dot. */
    public static class ToolInfo extends Tool {
        public String mToolName;
        public String mToolIconUrl;
        public String mToolUrl;
        public String mToolType;
        public String mToolH5Name;
        /** 1 shows the red dot. */
        public Integer utilShowLittleRedDot;
        /** The badge beside the tool: its text, text colour and gradient background. */
        public String tipsText;
        public String tipsTextColor;
        public String tipsBgStartColor;
        public String tipsBgEndColor;
        public String tipsBgStrokeColor;
    }

    /**
     * Wraps the list in an object, so the JSON holds banners under an items field rather than as a
     * bare array.
     */
    public static class BannerList implements Serializable {
        public List<BannerInfo> items;
    }

    /** A banner or ad: where it leads and what it reports when shown or clicked. */
    public static class Item implements Serializable {
        public String title;
        public String icon;
        public String url;
        /**
         * Values are typed Object, so any JSON value type can appear in the map.
         */
        public Map<String, Object> logData;
        /**
         * Both lists are List<String>, the type HomeAdTrackHelper.track accepts. That method skips
         * a null list and also skips blank or unparsable entries.
         */
        public List<String> impTracks;
        public List<String> clickTracks;
    }

    /**
     * Adds nothing to Item; the separate type marks the entries of BannerList as banners.
     */
    public static class BannerInfo extends Item {
    }
}
