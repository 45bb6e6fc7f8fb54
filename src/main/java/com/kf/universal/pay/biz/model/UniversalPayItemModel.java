package com.kf.universal.pay.biz.model;

import java.io.Serializable;

/**
 * A pay method item of the pay page: its channel id, how a tap acts (1 toggle, 2 select, 3 open
 * its link), whether it may be unselected, and its link.
 */
public class UniversalPayItemModel implements Serializable {
    public int id;
    public int payType;
    public boolean canCancel;
    public String url;

    public int getPayType() {
        return payType;
    }
}
