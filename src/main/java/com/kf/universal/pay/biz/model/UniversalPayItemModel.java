/*
 * Holds one pay method row of the pay page: channel, tap behavior, sign-up guide, contracts and
 * whether it is selected. It is Serializable so it can be passed between screens.
 */
package com.kf.universal.pay.biz.model;

import com.kf.universal.pay.sdk.method.model.ContractInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import java.io.Serializable;
import java.util.List;

/**
 * A pay method item of the pay page: its channel id, how a tap acts (1 toggle, 2 select, 3 open
 * its link), whether it may be unselected, and its link.
 */
public class UniversalPayItemModel implements Serializable {
    public int id;
    public int payType;
    public boolean canCancel;
    public String url;
    public String name;
    public String iconURL;
    /** Shown only when the page shows every channel. */
    public boolean isHidden;
    public String realNameStatus;
    public int needSign;
    public SignGuideModel signGuideModel;
    public List<ContractInfo.Contract> contracts;
    public String agreementTitle;
    /** 1 selected, 2 not. */
    public int selectState;

    public int getPayType() {
        return payType;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    /** 1 when the channel is the one selected for the pay. */
    public int getChannelStatus() {
        return selectState;
    }
}
