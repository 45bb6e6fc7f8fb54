/*
 * One no-argument method, so a lambda can serve as the listener.
 */
package loadmore;

/**
 * Told when a list's load-more footer comes into view.
 */
public interface LoadMoreListener {

    void onLoadMore();
}
