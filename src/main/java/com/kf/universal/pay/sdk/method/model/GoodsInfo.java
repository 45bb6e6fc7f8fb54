/*
 * A serializable goods record of public fields; type is a bare int code, and every other field is
 * a string, price included.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * Goods offered with the pay (a discount package 11, a save card 1, a member card 7): its type,
 * title, price and page.
 */
public class GoodsInfo implements Serializable {
    public int type;
    public String title;
    public String subTitle;
    public String price;
    public String url;
}
