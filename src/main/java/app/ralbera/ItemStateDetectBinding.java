/*
 * Binds one state-check row. inflate creates the layout's LinearLayout root and attaches it to a
 * parent if asked, then the constructor looks up the title, amount and detail text views once, so
 * callers reach them as fields.
 */
package app.ralbera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltelin.driver.R;

/**
 * View binding of the state check row layout {@code item_state_detect}.
 */
public final class ItemStateDetectBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView detail;

    /**
     * Looks up each child by id under the given root; the row layout must contain all three ids
     * for these fields to hold views.
     */
    private ItemStateDetectBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.title = root.findViewById(R.id.title);
        this.amount = root.findViewById(R.id.amount);
        this.detail = root.findViewById(R.id.detail);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStateDetectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so the parent only supplies layout params; attaching
        // happens below, and only when a parent exists.
        View root = inflater.inflate(R.layout.item_state_detect, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new ItemStateDetectBinding((LinearLayout) root);
    }
}
