// Stand-in for the map-settings SDK: the driver environment (uid, product, phone, ticket, version) that takes effect on commit.
package com.didi.map.setting.sdk;

import android.content.Context;

public class MapSettingSdk {
    private static MapSettingSdk instance;

    private String uid;
    private String productType;
    private String phone;
    private String ticket;
    private int bizType;
    private String appVersion;
    /** The environment last committed: uid, product, phone, ticket, biz type, version; null before the first commit. */
    private String[] committed;

    public static synchronized MapSettingSdk getInstance(Context context) {
        if (instance == null) {
            instance = new MapSettingSdk();
        }
        return instance;
    }

    public void updateEnv(String uid, String productType, String phone, String ticket, int bizType, String appVersion) {
        this.uid = uid;
        this.productType = productType;
        this.phone = phone;
        this.ticket = ticket;
        this.bizType = bizType;
        this.appVersion = appVersion;
    }

    public void commit() {
        committed = new String[]{uid, productType, phone, ticket, String.valueOf(bizType), appVersion};
    }

    public String[] getCommittedEnv() {
        return committed;
    }
}
