/*
 * An immutable value: tab, refresh type and page number are fixed at construction and read
 * straight from final fields, unchecked.
 */
package gj;

/**
 * One request of a message list: the tab, how its answer is used (refresh, or 1 = appended to the
 * list) and the page asked for.
 */
public class RequestParams {

    public final int tabType;
    public final int refreshType;
    public final int pageNumber;

    public RequestParams(int tabType, int refreshType, int pageNumber) {
        this.tabType = tabType;
        this.refreshType = refreshType;
        this.pageNumber = pageNumber;
    }
}
