/*
 * Shows up to two buttons whose labels are string resource ids; a button whose id is 0 is left
 * out. Builder sets the fields directly and also stores the ids in the arguments, so
 * onCreateDialog can restore them after the fragment is recreated. The listener is not kept in the
 * arguments. When it is null at creation, it is taken from the parent fragment or else the hosting
 * activity, if either implements Listener.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A two-choice dialog (e.g. revise or delete a saved address); each button goes to the listener,
 * which dismisses the dialog itself.
 */
public class DetectCallback extends DialogFragment {

    public interface Listener {
        void onPositive(DialogFragment dialog);

        void onNegative(DialogFragment dialog);
    }

    private int positiveText;
    private int negativeText;
    private Listener listener;

    private static final String ARG_POSITIVE_TEXT = "positive_text";
    private static final String ARG_NEGATIVE_TEXT = "negative_text";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments win over the fields; the field value is the default when a key is absent.
        Bundle args = getArguments();
        if (args != null) {
            positiveText = args.getInt(ARG_POSITIVE_TEXT, positiveText);
            negativeText = args.getInt(ARG_NEGATIVE_TEXT, negativeText);
        }
        // After recreation the builder's listener is gone, so this lookup is what keeps clicks
        // reaching a handler. A host that implements neither interface leaves clicks ignored.
        if (listener == null) {
            if (getParentFragment() instanceof Listener) {
                listener = (Listener) getParentFragment();
            } else if (getActivity() instanceof Listener) {
                listener = (Listener) getActivity();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // 0 means no text, so a dialog built without setPositiveText has no positive button.
        if (positiveText != 0) {
            builder.setPositiveButton(positiveText, (d, which) -> {
                if (listener != null) {
                    listener.onPositive(this);
                }
            });
        }
        if (negativeText != 0) {
            builder.setNegativeButton(negativeText, (d, which) -> {
                if (listener != null) {
                    listener.onNegative(this);
                }
            });
        }
        return builder.create();
    }

    public static class Builder {
        private int positiveText;
        private int negativeText;
        private Listener listener;

        public Builder setPositiveText(@StringRes int text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(@StringRes int text) {
            this.negativeText = text;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public DetectCallback build() {
            DetectCallback dialog = new DetectCallback();
            dialog.positiveText = positiveText;
            dialog.negativeText = negativeText;
            dialog.listener = listener;
            Bundle args = new Bundle();
            args.putInt(ARG_POSITIVE_TEXT, positiveText);
            args.putInt(ARG_NEGATIVE_TEXT, negativeText);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
