/*
 * Exposes a view together with a name for it.
 */
package ui.touch;

import android.view.View;

public interface TouchItem {

    String getName();

    View getView();
}
