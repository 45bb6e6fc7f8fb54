/*
 * Builds a tab's request params. A refresh always asks for page 1; a load-more asks for one past
 * the page last recorded through updatePage. Because page starts at 1, a load-more before any
 * update asks for page 2.
 */
package msgtab;

import gj.ParamsManager;
import gj.RequestParams;

/**
 * A message box tab and the page its list has reached.
 */
public class MsgTab implements ParamsManager {

    /** The answer replaces the list; when it fails the tab's cached page is shown. */
    public static final int REFRESH = 2;
    /** The answer is appended to the list. */
    public static final int LOAD_MORE = 1;

    public final int id;
    private int page = 1;

    public MsgTab(int id) {
        this.id = id;
    }

    public RequestParams refreshRequest() {
        return new RequestParams(id, REFRESH, 1);
    }

    public RequestParams loadMoreRequest() {
        return new RequestParams(id, LOAD_MORE, page + 1);
    }

    @Override
    public void updatePage(int page) {
        this.page = page;
    }
}
