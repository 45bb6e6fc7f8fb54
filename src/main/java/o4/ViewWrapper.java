/*
 * ViewProvider backed by a settable field: getView returns whatever setView last stored, or null
 * before then. The label is only stored by the constructor and is not read here.
 */
package o4;

import android.view.View;

public class ViewWrapper implements ViewProvider {
    public String label;
    public View view;

    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ViewWrapper(String label) {
        this.label = label;
    }

    public ViewWrapper() {

    }
}
