/*
 * Builds a white card with a title and description and pins it across the top of the activity's
 * content view, replacing any card already shown. Only a weak reference to the card is kept, so
 * this singleton does not keep the page's views alive. dismiss removes the card if it is still
 * attached.
 */
package permission;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.keyreport.permission.Permisssion;

import java.lang.ref.WeakReference;

/**
 * Shows, at the top of a page, why a permission is being asked while the system's permission
 * dialog is up; one tip at a time.
 */
public class PermissionTipHelper {

    public static final PermissionTipHelper INSTANCE = new PermissionTipHelper();

    private WeakReference<View> shown;

    private PermissionTipHelper() {
    }

    public void show(Activity activity, String title, String description) {
        // Dismissing first keeps at most one tip up, even when this call then returns early.
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2.0 the padding is 32 px and the elevation 16 px.
        int padding = (int) (16 * density);
        LinearLayout tip = new LinearLayout(activity);
        tip.setOrientation(LinearLayout.VERTICAL);
        tip.setBackgroundColor(Color.WHITE);
        tip.setPadding(padding, padding, padding, padding);
        tip.setElevation(8 * density);

        TextView titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        // An empty or null title hides its line, so the description sits at the top.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tip.addView(titleView);

        TextView descView = new TextView(activity);
        descView.setTextColor(Color.DKGRAY);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descView.setText(description);
        tip.addView(descView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(tip, params);
        shown = new WeakReference<>(tip);
    }

    /** Shows the tip of one of the report pages' permissions. */
    public void show(Activity activity, Permisssion permission) {
        // With a null activity or permission nothing happens, and a tip already up stays up.
        if (activity != null && permission != null) {
            show(activity, activity.getString(permission.titleRes), activity.getString(permission.descRes));
        }
    }

    public void dismiss() {
        View tip = shown == null ? null : shown.get();
        // The reference is cleared before removing, so a second dismiss does nothing.
        shown = null;
        if (tip != null && tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
    }
}
