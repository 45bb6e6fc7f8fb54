/*
 * Gson model of an app-update reply. The "data" object maps onto UpdateData, whose fields hold the
 * prompt title and message, two button labels, a version, an update address and an integer force
 * value. Each field is bound by its SerializedName key.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NAppUpdateResponse extends BaseNetResponse {
    @SerializedName("data")
    public UpdateData mData;

    public class UpdateData {
        @SerializedName("ignore_btn")
        public String mIgnoreBtn;
        @SerializedName("is_force")
        public int mIsForce;
        @SerializedName("update_btn")
        public String mUpdateBtn;
        @SerializedName("update_msg")
        public String mUpdateMsg;
        @SerializedName("update_title")
        public String mUpdateTitle;
        @SerializedName("update_url")
        public String mUpdateurl;
        @SerializedName("version")
        public String mVersion;
    }
}
