// Stand-in for the MVP SDK's presenter base: holds the context and the attached view.
package base;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

/**
 * A presenter with its context and the view it drives.
 */
public class BasePresenter<V extends BaseView> {

    public Context context;
    public V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Attaches the view to drive from now on.
     */
    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        this.view = (V) view;
    }

    /**
     * Back handling of the page; the base has nothing to undo.
     */
    public void onBackPressed() {
    }

    /**
     * Hands over the mode settings answer that the page loaded; the base shows nothing of it.
     */
    public void handleResponse(ListenModeResponse response) {
    }

    /** The page id for tracking: the presenter's class name. */
    public String getPageId() {
        return getClass().getSimpleName();
    }
}
