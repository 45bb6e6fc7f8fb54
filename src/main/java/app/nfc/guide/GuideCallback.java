/*
 * Lets the guide presenter pass error-code actions and text back to its host.
 */
package app.nfc.guide;

import re.ErrorCode;

public interface GuideCallback {
    void handleAction(ErrorCode errorCode);

    void onText(String str);
}
