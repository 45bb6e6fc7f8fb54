/*
 * Contract for views that create their presenter from a Context.
 */
package si;

import android.content.Context;

public interface PresenterFactory<P extends ListenModeListener> {
    P createPresenter(Context context);
}
