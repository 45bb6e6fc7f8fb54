/*
 * Inflates the subclass's layout into rootView and then calls initViews, which every subclass must
 * supply, so the views can be bound from rootView there.
 */
package nu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A dialog made from a layout: the layout of {@link #getLayoutId()} becomes {@link #rootView},
 * then {@link #initViews()} binds it.
 */
public abstract class DetectCallback extends BaseDialogFragment {

    /**
     * Null until onCreateView runs; initViews is called only after it is set.
     */
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }
}
