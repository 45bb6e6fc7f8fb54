// Stand-in for the pay SDK's page base: a page of a pay flow with its view, manager and dispatcher.
package d60;

import android.app.Activity;
import android.content.Intent;

import core.PageEventDispatcher;
import core.PageManager;

/**
 * A page of a pay flow. The manager sets itself and the flow's dispatcher when it adds the page,
 * then calls the lifecycle hooks.
 */
public abstract class PayPage<V> {

    public PageManager pageManager;
    public PageEventDispatcher dispatcher;
    public V pageView;

    public void setPageManager(PageManager pageManager) {
        this.pageManager = pageManager;
    }

    public void setDispatcher(PageEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The activity of the flow, or null before the page is added. */
    public Activity getPageContext() {
        return pageManager == null ? null : pageManager.getContext();
    }

    public void bindView(V view) {
        this.pageView = view;
    }

    /** The view the page drives from now on. */
    public void setPageView(V view) {
        bindView(view);
    }

    /** Opens the set-password page at the url; its result comes back to onPageResult. */
    public void startPasswordSetting(Activity activity, String url, int requestCode) {
        if (activity == null || url == null) {
            return;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)), requestCode);
    }

    /** Takes the flow's data for this page. */
    public void setModel(Object model) {
    }

    public abstract void onInit();

    public abstract void onPageClose();

    /**
     * Hands a page's result to the page that asked for the request code, as an activity result
     * would; a closing page leaves the flow.
     */
    public void sendResult(PayPage page, int requestCode, int resultCode, Intent data, boolean close) {
        if (pageManager == null) {
            return;
        }
        pageManager.onActivityResult(requestCode, resultCode, data);
        if (close) {
            pageManager.removePage(page);
        }
    }

    /** An activity result the page asked for. */
    public void onPageResult(int requestCode, int resultCode, Intent data) {
    }
}
