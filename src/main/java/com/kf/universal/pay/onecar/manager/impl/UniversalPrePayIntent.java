/*
 * Intents the prepay view sends. UniversalPrePayPresenter.handleViewIntent pays on PayBtnClick,
 * changes the channel on PayMethodChange, opens the url of PayMethodClick or ProtocolBtnClick, and
 * quits on BackClick.
 */
package com.kf.universal.pay.onecar.manager.impl;

/**
 * What the prepay view asks of the presenter.
 */
public abstract class UniversalPrePayIntent {

    /** A pay method that opens its link. */
    public static final class PayMethodClick extends UniversalPrePayIntent {
        public final int channelId;
        /**
         * Opened as is; a null or empty url opens nothing.
         */
        public final String url;

        public PayMethodClick(int channelId, String url) {
            this.channelId = channelId;
            this.url = url;
        }
    }

    /** A pay method is selected (true) or unselected (false). */
    public static final class PayMethodChange extends UniversalPrePayIntent {
        public final int channelId;
        /**
         * False makes the presenter clear the selected channel to 0 before it fetches the pay info
         * again.
         */
        public final boolean selected;

        public PayMethodChange(int channelId, boolean selected) {
            this.channelId = channelId;
            this.selected = selected;
        }
    }

    /** The pay button. */
    public static final class PayBtnClick extends UniversalPrePayIntent {
        /**
         * The class has no fields, so this one shared instance serves every tap.
         */
        public static final PayBtnClick INSTANCE = new PayBtnClick();
    }

    /** The agreement's page is opened. */
    public static final class ProtocolBtnClick extends UniversalPrePayIntent {
        public final String url;

        public ProtocolBtnClick(String url) {
            this.url = url;
        }
    }

    /** The page is closed. */
    public static final class BackClick extends UniversalPrePayIntent {
        /**
         * Shared like PayBtnClick's instance; handling it finishes the page only when the context
         * is an Activity.
         */
        public static final BackClick INSTANCE = new BackClick();
    }
}
