/*
 * Convenience constructor for a two-button dialog built on KfDialog.
 */
package com.didi.sdk.business.view.dialog;

import android.content.Context;

/**
 * 通用的双按钮弹窗：标题、内容，左按钮取消、右按钮确认
 */
public class CommonDialog extends KfDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, String title, String content, String leftText, String rightText,
                        ButtonListener listener) {
        super(context);
        setTitle(title);
        setContent(content);
        setLeftButton(button(leftText));
        setRightButton(button(rightText));
        // Both clicks go to this listener.
        setDialogListener(listener);
    }

    private static Button button(String text) {
        // A null text gives no button, so that side is hidden; KfDialog also hides empty text.
        if (text == null) {
            return null;
        }
        Button b = new Button();
        b.text = text;
        return b;
    }
}
