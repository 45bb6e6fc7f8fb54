/*
 * Common base for view contracts that expose their Android root View.
 */
package app.pay.view;

import android.view.View;

public interface HasView {
    View getView();
}
