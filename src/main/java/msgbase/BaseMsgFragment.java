/*
 * onCreateView hands layout to createContentView, and onViewCreated then calls refreshMessages. So
 * every time the fragment's view is made, including when it is recreated, the first page is
 * requested again. initView and reloadMessages are never called here and are left for subclasses
 * or their owners to call.
 */
package msgbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of the message box: the subclass makes its content view and loads the messages once the
 * view is there.
 */
public abstract class BaseMsgFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so refreshMessages may use the views built in
        // createContentView.
        refreshMessages();
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initView(View rootView);

    /** Loads the first page of the messages. */
    public abstract void refreshMessages();

    /** Loads the first page again, after a failure or a change. */
    public abstract void reloadMessages();
}
