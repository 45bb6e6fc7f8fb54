/*
 * Callback a page receives: items to display, and a reset signal.
 */
package s4;

import java.util.List;

import model.AppInfo;

public interface PageListener {

    void showItems(List<AppInfo> items);

    void onReset();
}
