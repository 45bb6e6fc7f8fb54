// Stand-in for the plug-in host's floating-view owner: the view manager that floating views are added through.
package app.bridge3;

import android.view.ViewManager;

public interface FloatingView2 {
    ViewManager getViewManager();
}
