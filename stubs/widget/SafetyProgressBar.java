// Stand-in for the safety SDK's progress dialog: a dialog with a spinner and one text.
package widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A spinner and one text; call setContent before onCreateView, which reads both fields.
 */
public class SafetyProgressBar extends DialogFragment {
    private String content;
    private boolean cancelable = true;

    public void setContent(String content, boolean cancelable) {
        this.content = content;
        this.cancelable = cancelable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(cancelable);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.addView(new ProgressBar(inflater.getContext()));
        TextView text = new TextView(inflater.getContext());
        text.setText(content);
        layout.addView(text);
        return layout;
    }
}
