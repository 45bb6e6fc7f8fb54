package com.peltelin.driver.order_serving.serving.component.drunkwake.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * 醉酒提醒接口（dDrunkReminder）的返回
 */
public class DrunkWakeInfo extends BaseNetResponse {
}
