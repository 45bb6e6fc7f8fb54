/*
 * Network reply for a carpool order list, where data.cards holds one OrderCard per order. Each
 * card is built from a header of label and value pairs, four optional text lines, a top-right
 * coloured tag and a list of text chips. SFCMatchOrderListViewModel keeps these cards separately
 * for each list type.
 */
package com.didi.sdk.business.core.sfc.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The carpool order list reply: one card per order.
 */
public class SFCOrderResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public List<OrderCard> cards;
    }

    /** An order card: header values, title lines, tags and the invite button's text. */
    public static class OrderCard implements Serializable {
        public Header header;
        public Text title;
        public Text subtitle;
        public Text highlight;
        public Text footer;
        public Tag topRightTag;
        public List<String> chips;
    }

    public static class Header implements Serializable {
        /**
         * The order id lives only in the header, so a card without a header carries no id.
         */
        public String orderId;
        public String leftLabel;
        public String leftValue;
        public String rightLabel;
        public String rightValue;
    }

    public static class Text implements Serializable {
        public String text;
    }

    /** A coloured tag: its text and gradient colours (e.g. "#FF6435"). */
    public static class Tag implements Serializable {
        public String text;
        public String textColor;
        public String startColor;
        public String endColor;
    }
}
