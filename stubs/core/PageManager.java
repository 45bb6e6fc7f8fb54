// Stand-in for the pay SDK's page manager contract: the pages of a pay flow and their results.
package core;

import android.app.Activity;
import android.content.Intent;

import d60.PayPage;

/**
 * Keeps the pages of one pay flow and routes activity results to the page that asked.
 */
public interface PageManager {

    PayPage getPage(int index);

    Activity getContext();

    void addPage(PayPage page);

    void removePage(PayPage page);

    boolean canHandlePage(PayPage page);

    PayPage getCurrentPage();

    void showPage(PayPage page, int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
