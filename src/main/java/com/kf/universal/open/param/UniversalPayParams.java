/*
 * Holds the bill the pay page is opened for: order, product, token, status and the style flags. It
 * is Serializable so it can be passed between screens, and OrderStore keeps it for tracking.
 */
package com.kf.universal.open.param;

import java.io.Serializable;

/**
 * The bill that the pay page is opened for: order, product and the caller's token.
 */
public class UniversalPayParams implements Serializable {
    public String oid;
    public int bid;
    public int accessKeyId;
    public String outToken;
    public int orderStatus;
    public String carLevel;
    public int source;
    public boolean isPrepay;
    /** A third party's order: its bill shows the total before discounts and each fee as a row. */
    public boolean isThird;
    /** The one-button style: the bill is always open and shown on a card. */
    public boolean singleButtonStyle;
    /** The card style of the pay page. */
    public boolean newStyle;
    /** The prepay shows the fee before discounts struck through. */
    public boolean isOriginShow;
    public int theme;

    public boolean isNewStyle() {
        // Read by OrderStore.isEnabled to decide the card style.
        return newStyle;
    }
}
