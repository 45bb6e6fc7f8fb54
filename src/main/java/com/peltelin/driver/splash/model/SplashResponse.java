/*
 * The splash API response: the ad list plus the error fields inherited from BaseNetResponse, with
 * each ad serializable.
 */
package com.peltelin.driver.splash.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The server's answer to the splash request: the ads that may open the app, newest first.
 */
public class SplashResponse extends BaseNetResponse {

    /**
     * SplashManager uses only the first entry, and only when errno is 0 and the list is non-empty.
     */
    public List<Entity> data;

    /** One splash ad: its image, where a tap leads and the tracking it reports. */
    public static class Entity implements Serializable {
        public String title;
        /** Address of the ad image. */
        public String image;
        /** Page the link row opens; empty when the ad has no link. */
        public String redirecturl;
        /** Text of the link row; empty means the default text. */
        public String jumpText;
        /** Analytics fields sent with the ad's events. */
        public Map<String, Object> logData;
        /** Tracking addresses called when the ad shows, is tapped and closes. */
        public List<String> impTracks;
        /**
         * In the form AdTrackHelper.reportTracks takes: a list of URLs, where null sends nothing.
         */
        public List<String> clickTracks;
        public List<String> closeTracks;
    }
}
