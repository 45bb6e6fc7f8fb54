package com.kf.universal.base.dialog;

import android.view.View;

import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.onecar.R;

public class UniversalPayErrorDialog extends UniversalPayCommonDialog {

    /**
     * Picks one button: the cancel button if present, otherwise the confirm button, otherwise a
     * default confirm label that only closes the dialog.
     */
    public void bindErrorMessage(ErrorMessage errorMessage) {
        setDetail(errorMessage.message);
        ErrorMessage.ErrorButton cancelBtn = errorMessage.cancelBtn;
        if (cancelBtn != null) {
            setButton(cancelBtn.text, cancelBtn.listener);
        } else {
            ErrorMessage.ErrorButton confirmBtn = errorMessage.confirmBtn;
            if (confirmBtn != null) {
                setButton(confirmBtn.text, confirmBtn.listener);
            } else {
                // getResources needs the fragment attached to a context, so this branch must run
                // after attachment.
                setButton(getResources().getString(R.string.universal_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }
}
