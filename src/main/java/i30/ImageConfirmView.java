/*
 * Declares the operations a presenter exposes to drive an image-confirm screen: descriptive and
 * hint text, button and loading state, dialogs, back and cancel callbacks, and whether the image
 * is ready.
 */
package i30;

import android.view.View;

public interface ImageConfirmView {

    void setTipText(String text);
    void setCardDesc(String cardDesc);
    void resetState();
    void setSubmitEnabled(boolean enable);
    View replaceRightTopView(View view);
    void setCaptureEnabled(boolean enable);
    void setBackAction(Runnable backAction);
    boolean isImageReady();
    void setCertificateInfo(CharSequence text);
    void setLoadingVisible(boolean visible);

    void setHintText(String text);
    void showDialog(String text, String where, View.OnClickListener action1, View.OnClickListener action2);
    void setCancelAction(Runnable action2);
}
