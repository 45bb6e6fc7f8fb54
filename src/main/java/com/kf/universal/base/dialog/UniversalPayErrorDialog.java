/*
 * Fills the common dialog from an ErrorMessage and chooses one button: the cancel button if
 * present, else the confirm button, else a default confirm label that only dismisses. The default
 * label comes from resources, so when the message is bound before attachment that button is
 * deferred to onAttach.
 */
package com.kf.universal.base.dialog;

import android.content.Context;
import android.view.View;

import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.onecar.R;

public class UniversalPayErrorDialog extends UniversalPayCommonDialog {

    private boolean mDefaultButtonPending;

    public void bindErrorMessage(ErrorMessage errorMessage) {
        // Reset first so that a rebind which supplies a button cancels a default still waiting for
        // onAttach.
        mDefaultButtonPending = false;
        setDetail(errorMessage.message);
        ErrorMessage.ErrorButton cancelBtn = errorMessage.cancelBtn;
        if (cancelBtn != null) {
            setButton(cancelBtn.text, cancelBtn.listener);
        } else {
            ErrorMessage.ErrorButton confirmBtn = errorMessage.confirmBtn;
            if (confirmBtn != null) {
                setButton(confirmBtn.text, confirmBtn.listener);
            } else {
                // getResources needs the fragment attached to a context, so before attachment
                // the button is bound in onAttach.
                if (getContext() == null) {
                    mDefaultButtonPending = true;
                } else {
                    bindDefaultButton();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Once attached, getResources works, and the fields are filled before onViewCreated reads
        // them.
        if (mDefaultButtonPending) {
            mDefaultButtonPending = false;
            bindDefaultButton();
        }
    }

    private void bindDefaultButton() {
        setButton(getResources().getString(R.string.universal_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
