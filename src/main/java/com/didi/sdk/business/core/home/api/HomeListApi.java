/*
 * A row of the home list carries a type and untyped data; the adapter uses the type to pick the
 * row's card.
 */
package com.didi.sdk.business.core.home.api;

/**
 * The home list's rows.
 */
public interface HomeListApi {

    /** One row: its type (which card it is) and the card's data. */
    class ItemData {
        public int type;
        public Object data;

        public ItemData() {
        }

        public ItemData(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
