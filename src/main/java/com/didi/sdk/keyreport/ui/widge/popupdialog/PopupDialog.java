/*
 * Contract of a vote popup. show takes the event's vote parameters, the fullscreen and
 * hide-navigation flags, a show type, and extra data such as the car's speed. dismiss takes
 * whether to animate. Listener.onDismiss receives the data handed back when the popup closes.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import gq.EventVoteParams;

/**
 * A popup that shows a road-event vote; it describes itself with a PopupConfig.
 */
public interface PopupDialog {

    /** Told about the popup's outcome. */
    interface Listener {
        void onDismiss(Object dismissData);
    }

    /** Extra data shown with the popup. */
    class ExtendData {
        public SpeedData speedData;
    }

    /** The car's speed when the popup shows. */
    class SpeedData {
        public int speed;
    }

    /** How the popup is laid out and when it closes. */
    class PopupConfig {
    }

    PopupConfig getPopupConfig();

    void show(EventVoteParams params, boolean fullscreen, boolean isHideNavigation, int showType, ExtendData extendData);

    void dismiss(boolean isAnimate);

    boolean isOpen();

    boolean isFullscreen();

    void hidePanel();
}
