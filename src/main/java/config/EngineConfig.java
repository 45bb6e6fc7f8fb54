/*
 * Carries the settings for creating the guidance engine for one navigation. Only the order id,
 * order stage, voice package path, voice mode and page type are set, all in the constructor. The
 * flags and the accident option have no setters, so they keep their defaults.
 */
package config;

/**
 * How the guidance engine is created for a navigation: the order and its stage, the voice package,
 * the page it guides for, off-route rules and the accident display option.
 */
public class EngineConfig {

    /** The page the engine guides for; the engine takes its ordinal. */
    public enum PageType {
        /**
         * NAVIGATION has ordinal 0 and LIGHT_NAVIGATION 1. Reordering or inserting constants
         * changes the number the engine receives.
         */
        NAVIGATION, LIGHT_NAVIGATION
    }

    /** Whether accident bubbles are shown along the route. */
    public static class AccidentOption {
        /**
         * Final, so an option cannot be switched; a new option is needed for a new value.
         */
        private final boolean enabled;

        public AccidentOption(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * This empty default is always replaced by the constructor argument, which may be null.
     */
    private String orderId = "";
    private int orderStage;
    /**
     * dolphin, forceYaw and multiYaw are never assigned, so their getters return false.
     */
    private boolean dolphin;
    private boolean forceYaw;
    private boolean multiYaw;
    private String voicePkgPath = "";
    private int voiceMode;
    private PageType pageType = PageType.NAVIGATION;
    private AccidentOption accidentOption;

    /**
     * Arguments are stored as given, with no checks, so a null pageType replaces NAVIGATION.
     */
    public EngineConfig(String orderId, int orderStage, String voicePkgPath, int voiceMode, PageType pageType) {
        this.orderId = orderId;
        this.orderStage = orderStage;
        this.voicePkgPath = voicePkgPath;
        this.voiceMode = voiceMode;
        this.pageType = pageType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public boolean isDolphin() {
        return dolphin;
    }

    public boolean isForceYaw() {
        return forceYaw;
    }

    public boolean isMultiYaw() {
        return multiYaw;
    }

    public String getVoicePkgPath() {
        return voicePkgPath;
    }

    public int getVoiceMode() {
        return voiceMode;
    }

    public PageType getPageType() {
        return pageType;
    }

    /**
     * Always null here, since nothing assigns accidentOption; callers must handle null.
     */
    public AccidentOption getAccidentOption() {
        return accidentOption;
    }
}
