/*
 * Inflates the subclass's layout into rootView, then calls setupViews, so views can be looked up
 * from rootView inside setupViews.
 */
package nu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A dialog built from one layout: the subclass names the layout and sets up its views once it is
 * inflated.
 */
public abstract class BaseFragment extends BaseDialogFragment {
    public View rootView;

    public abstract int getLayoutId();

    /**
     * Does nothing by default; a subclass overrides it only when it has views to bind.
     */
    public void setupViews() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        setupViews();
        return rootView;
    }
}
