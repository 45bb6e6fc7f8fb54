/*
 * Serializable parameter bundle for a quick-supplement popup: it carries the list of report items
 * to show, a listener for the user's pick or cancel, and the page, app, user, order, language and
 * display settings. Callers fill the public fields and set the listener before handing the object
 * on.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class QuickSupplementParam implements Serializable {

    /**
     * Starts as an empty list, so a caller that adds no items gets an empty list rather than null.
     */
    public ArrayList<ItemShowInfo.EventItemInfo> report_list = new ArrayList<>();
    private  SubPopSelectedListener subPopSelectedListener;

    public void setSubPopSelectedListener(SubPopSelectedListener subPopSelectedListener) {
        this.subPopSelectedListener = subPopSelectedListener;
    }
    public SubPopSelectedListener getSubPopSelectedListener() {
        return subPopSelectedListener;
    }



    /**
     * The popup calls onItemSelected with the chosen item and its position, or onCancel when
     * nothing is chosen.
     */
    public interface SubPopSelectedListener {
        void onItemSelected(int itemPosition, ItemShowInfo.EventItemInfo itemInfo);
        void onCancel();

    }



    public String currentPageId;
    public String appId;
    public String lang;
    public String extendParam;
    /**
     * Unset fields default to null, or false for the booleans.
     */
    public boolean isNightMode = false;
    public String mDialogTitilValue;
    public boolean isDriverClient;
    public String userId;
    public String orderId;

    @Override
    public String toString() {
        // Lists every field, including the listener through its own toString, so one log line
        // shows the full popup setup.
        return "QuickSupplementParam{" +
                "report_list=" + report_list +
                ", subPopSelectedListener=" + subPopSelectedListener +
                ", currentPageId='" + currentPageId + '\'' +
                ", appId='" + appId + '\'' +
                ", lang='" + lang + '\'' +
                ", extendParam='" + extendParam + '\'' +
                ", isNightMode=" + isNightMode +
                ", mDialogTitilValue='" + mDialogTitilValue + '\'' +
                ", isDriverClient='" + isDriverClient + '\'' +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
