package com.didi.sdk.keyreport.ui.widge.popupdialog;

/**
 * A popup that shows a road-event vote; it describes itself with a PopupConfig.
 */
public interface PopupDialog {

    /** Told about the popup's outcome. */
    interface Listener {
    }

    /** Extra data shown with the popup. */
    class ExtendData {
    }

    /** How the popup is laid out and when it closes. */
    class PopupConfig {
    }

    PopupConfig getPopupConfig();
}
