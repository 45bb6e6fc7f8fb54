/*
 * A read-only holder: getItems returns the held list itself, so any change a caller makes shows
 * here too.
 */
package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;
import java.util.List;

/**
 * The good-order group of the listen-mode settings: its switches and tips.
 */
public class GoodOrderInfo implements Serializable {
    private List<Switch> items;
    private String tips;

    public List<Switch> getItems() {
        return items;
    }

    public String getTips() {
        return tips;
    }
}
