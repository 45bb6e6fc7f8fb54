/*
 * Shows a loading view as a dialog with no title bar and a transparent window background, and an
 * optional text message. Set the message with setMessage before the view is created, because
 * onCreateView reads the field only once. A null or empty message leaves the layout's own text in
 * place.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sharesdk.onekeyshare.R;
import nu.BaseDialogFragment;

/**
 * Loading 的 dialog
 *
 */
public class LoadingDialogFragment extends BaseDialogFragment {
    public String message;

    public LoadingDialogFragment() {

    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title request has to come before the dialog's content is set. getDialog() returns
        // non-null here only when the fragment is shown as a dialog, which is how
        // LoadingDialogManager shows it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_fragment_download, container, false);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        if (!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
        }
        return view;
    }
}
