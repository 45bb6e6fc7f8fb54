/*
 * A serializable row of three public strings with no logic.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A fee row: its name, value and page.
 */
public class FeeItemInfo implements Serializable {
    public String name;
    public String value;
    public String url;
}
