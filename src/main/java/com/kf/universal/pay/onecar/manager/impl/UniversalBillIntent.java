/*
 * Intents the bill view sends, each a final subclass with immutable fields that is told apart by
 * its type.
 */
package com.kf.universal.pay.onecar.manager.impl;

/**
 * What the bill view asks of the presenter.
 */
public abstract class UniversalBillIntent {

    /** The fee explanation's page is opened. */
    public static final class OnExplainViewClick extends UniversalBillIntent {
        public final String url;

        public OnExplainViewClick(String url) {
            this.url = url;
        }
    }

    /** The bill is fetched again. */
    public static final class RefreshBill extends UniversalBillIntent {
        /**
         * Whether the view shows its loading state while the bill is fetched again.
         */
        public final boolean showLoading;

        public RefreshBill(boolean showLoading) {
            this.showLoading = showLoading;
        }
    }
}
