/*
 * Maps one message-box page answer: data holds the page's messages and the tab list, and either
 * may be null when the answer lacks it. The TabData subclasses add no fields, so any of them
 * carries the same tab type, name, request id and unread count.
 */
package com.didi.sdk.business.core.msg.api.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the message box: the messages of the requested tab and the tabs with their unread
 * counts.
 */
public class PagerInfo extends BaseNetResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List<HomeMsg> mList;
        public List<TabData> mTabDatas;
    }

    public static class PagerData extends Data {
    }

    /** A message-box tab: the id to request its list with and its unread count. */
    public static class TabData implements Serializable {
        public int msgTabType;
        public String mTabName;
        public int mTabRequestId;
        public int mRedDotNumber;

        /**
         * Sets the unread count shown on the tab; there is no range check, so any int is kept.
         */
        public void setRedDotNumber(int count) {
            mRedDotNumber = count;
        }
    }

    public static class TabInfo extends TabData {
    }

    public static class Tab extends TabData {
    }

    public static class Item extends TabData {
    }
}
