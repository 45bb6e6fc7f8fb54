// Stand-in for the share SDK's platform list: each platform's name and display-name resource.
package com.didi.onekeyshare.entity;

import com.peltelin.driver.R;

public enum SharePlatform {
    UNKNOWN("unknown", R.string.share_platform_unknown),
    WXCHAT_PLATFORM("wechat", R.string.share_platform_wxchat),
    WXMOMENTS_PLATFORM("wechat_moments", R.string.share_platform_wxmoments),
    ALIPAY_FRIEND_PLAFORM("alipay_friend", R.string.share_platform_alipay_friend),
    ALIPAY_CIRCLE_PLAFORM("alipay_circle", R.string.share_platform_alipay_circle);

    private final String platformName;
    private final int nameResId;

    SharePlatform(String platformName, int nameResId) {
        this.platformName = platformName;
        this.nameResId = nameResId;
    }

    public String getName() {
        return platformName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getNameResId() {
        return nameResId;
    }
}
