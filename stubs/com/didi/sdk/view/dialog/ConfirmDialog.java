// Stand-in for the UI SDK's confirm dialog: the alert dialog fragment built under this name.
package com.didi.sdk.view.dialog;

import android.content.Context;

public class ConfirmDialog {

    public static class Builder extends AlertDialogFragment.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
