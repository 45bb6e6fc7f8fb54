/*
 * Home rows are HomeData, and the list adapter's holders only bind rows of this class.
 */
package com.didi.sdk.business.core.home.api;

/**
 * The home page's items.
 */
public interface HomeItem {

    /** A row of the home page. */
    class HomeData extends HomeListApi.ItemData {
        public HomeData() {
        }

        public HomeData(int type, Object data) {
            super(type, data);
        }
    }
}
