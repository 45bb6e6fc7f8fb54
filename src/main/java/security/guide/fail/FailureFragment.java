/*
 * Shows a failure screen with a title, a formatted message and two buttons, and forwards button
 * taps to a FailureListener. newInstance packs the texts and an optional color theme, serialized
 * to JSON, into the arguments. onCreateView reads them back, applies the theme to the buttons when
 * present, and wires each click to whichever listener is set at tap time. The back key is consumed
 * while the view holds focus.
 */
package security.guide.fail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.model.GuideResponseResult.ViewColor;
import com.didichuxing.security.ocr.R;

import app.codec.DrawableUtils;
import app.codec.TextFormatter;
import dz.JsonHelper;

public class FailureFragment extends Fragment {

    /**
     * Set by the host and read at click time, so it may be assigned after the view exists; taps
     * are ignored while it is null.
     */
    public FailureListener listener;
    public Button recaptureButton;
    public Button iknowButton;

    public interface FailureListener {
        void onRecapture();

        void onIKnow();
    }

    public static FailureFragment newInstance(String title, String msg, ViewColor viewColor) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        // A null theme writes no key, so onCreateView finds no JSON and keeps the layout's default
        // colors.
        if (viewColor != null) {
            args.putString("viewColor", JsonHelper.toJson(viewColor));
        }
        FailureFragment fragment = new FailureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jalnovel_god_fragment_failed_layout, container, false);
        // Arguments are set only in newInstance; the fragment relies on being created there.
        Bundle b = getArguments();
        String title = b.getString("title");
        String msg = b.getString("msg");
        String jsonStr = b.getString("viewColor");
        ViewColor viewColor = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            viewColor = JsonHelper.fromJson(jsonStr, ViewColor.class);
        }
        ((TextView) view.findViewById(R.id.fail_title)).setText(title);
        ((TextView) view.findViewById(R.id.fail_msg)).setText(TextFormatter.format(msg));
        recaptureButton = (Button) view.findViewById(R.id.recapture_btn);
        if (viewColor != null) {
            // The recapture button takes the theme color for both its rounded stroke and its text,
            // while the other button gets the gradient pair.
            recaptureButton.setBackground(DrawableUtils.createRoundedStrokeDrawableFromColor(viewColor.themeColor));
            recaptureButton.setTextColor(DrawableUtils.parseColor(viewColor.themeColor));
        }
        recaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FailureListener l = FailureFragment.this.listener;
                if (l != null) {
                    l.onRecapture();
                }
            }
        });
        iknowButton = (Button) view.findViewById(R.id.iknow_btn);
        if (viewColor != null) {
            iknowButton.setBackground(DrawableUtils.createGradientFromColors(viewColor.gradientStartColor, viewColor.gradientEndColor));
        }
        iknowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FailureListener l = FailureFragment.this.listener;
                if (l != null) {
                    l.onIKnow();
                }
            }
        });
        // Focus lets the view's key listener receive the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true swallows both the down and up events of the back key; other keys
                // pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
