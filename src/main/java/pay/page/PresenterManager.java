/*
 * Holds the pages of one activity in order and sets each page up as it is added. It wires in the
 * manager and dispatcher, then calls onPageClose to build and bind the view, and calls onInit when
 * the page is removed. Request codes given to showPage are mapped to pages so that
 * onActivityResult can route results back to the right one.
 */
package pay.page;

import android.app.Activity;
import android.content.Intent;

import core.PageEventDispatcher;
import core.PageManager;
import d60.PayPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenterManager implements PageManager {
    public Activity activity;
    public List<PayPage> pages;
    public PageEventDispatcher dispatcher;
    public Map<Integer, PayPage> presenterByRequestCode;

    public PresenterManager(Activity context, PageEventDispatcher dispatcher) {
        activity = context;
        this.dispatcher = dispatcher;

        if (pages == null) {
            pages = new ArrayList<>();
        }

        if (presenterByRequestCode == null) {
            presenterByRequestCode = new HashMap<>();
        }
    }

    @Override
    public PayPage getPage(int homePageIndex) {
        // An index past the end gives null, not an exception.
        if (pages != null && pages.size() > 0 && pages.size() > homePageIndex) {
            return pages.get(homePageIndex);
        }
        return null;
    }

    @Override
    public Activity getContext() {
        return activity;
    }

    @Override
    public void addPage(PayPage presenter) {
        // The manager and dispatcher are set before onPageClose because the page's setup may use
        // them. A page already in the list is ignored.
        if (!pages.contains(presenter)) {
            pages.add(presenter);
            presenter.setPageManager(this);
            presenter.setDispatcher(dispatcher);
            presenter.onPageClose();
        }
    }

    @Override
    public void removePage(PayPage presenter) {
        if (pages.contains(presenter)) {
            pages.remove(presenter);
            presenter.onInit();
        }
    }

    @Override
    public boolean canHandlePage(PayPage presenter) {
        return pages == null ? false : pages.contains(presenter);
    }

    @Override
    public PayPage getCurrentPage() {
        // Only a HomePage at index 0 counts as current; anything else gives null.
        return pages != null && pages.size() > 0 && pages.get(0) instanceof HomePage
                ? pages.get(0) : null;
    }

    @Override
    public void showPage(PayPage presenter, int requestCode) {
        if (presenterByRequestCode != null) {
            // A later call with the same request code replaces the earlier page.
            presenterByRequestCode.put(requestCode, presenter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenterByRequestCode != null) {
            PayPage presenter = presenterByRequestCode.get(requestCode);
            // Results for a page that has since been removed are dropped.
            if (pages.contains(presenter)) {
                presenter.onPageResult(requestCode, resultCode, data);
            }
        }
    }

}
