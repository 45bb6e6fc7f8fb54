/*
 * Declares resume, pause and destroy callbacks for a page lifecycle.
 */
package com.sdk.address.address.confirm.search.page;

public interface PageLifecycle {

    void onResume();

    void onPause();

    void destroy();
}
