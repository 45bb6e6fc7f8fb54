/*
 * Plain serializable holders for a pay channel's agreements; the nested Contract keeps one
 * agreement's name and page URL.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The agreements a pay channel asks the driver to accept.
 */
public class ContractInfo implements Serializable {

    /** An agreement: its name and its page. */
    public static class Contract implements Serializable {
        public String name;
        public String url;
    }
}
