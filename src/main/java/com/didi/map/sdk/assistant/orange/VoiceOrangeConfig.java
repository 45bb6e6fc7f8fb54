/*
 * Keeps one config object per page name for the whole process. getConfig returns the same instance
 * for equal names and creates it on first request. The paused flag is a plain field toggled by
 * pause and resume, without locking.
 */
package com.didi.map.sdk.assistant.orange;

import java.util.HashMap;
import java.util.Map;

/**
 * The orange voice assistant's state on one page (e.g. "navi_page"): paused while the page covers it.
 */
public class VoiceOrangeConfig {

    /**
     * Entries are never removed, so each page's config lives as long as the process.
     */
    private static final Map<String, VoiceOrangeConfig> CONFIGS = new HashMap<>();

    public final String page;
    public boolean paused;

    public VoiceOrangeConfig(String page) {
        this.page = page;
    }

    /**
     * The lookup and insertion happen under the class lock, so two threads asking for a new page
     * still share one instance.
     */
    public static synchronized VoiceOrangeConfig getConfig(String page) {
        VoiceOrangeConfig config = CONFIGS.get(page);
        if (config == null) {
            config = new VoiceOrangeConfig(page);
            CONFIGS.put(page, config);
        }
        return config;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
