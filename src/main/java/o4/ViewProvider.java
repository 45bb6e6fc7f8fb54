/*
 * Single-method source of a View, implemented by ViewWrapper in this package.
 */
package o4;

import android.view.View;

public interface ViewProvider {
    View getView();
}
