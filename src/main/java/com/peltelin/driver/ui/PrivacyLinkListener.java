/*
 * Reports taps on the privacy dialog's links. The two user-agreement defaults forward to each
 * other, so overriding either one receives taps on both.
 */
package com.peltelin.driver.ui;

/**
 * Told which link of the privacy dialog was tapped. Listeners write the user-agreement link
 * under one of its names: onUserAgreementClick or onUserLinkClick.
 */
public interface PrivacyLinkListener {

    /** The privacy policy link. */
    void onPrivacyLinkClick();

    /** The user agreement link. */
    default void onUserAgreementClick() {
        onUserLinkClick();
    }

    /** The user agreement link. */
    default void onUserLinkClick() {
        onUserAgreementClick();
    }
}
