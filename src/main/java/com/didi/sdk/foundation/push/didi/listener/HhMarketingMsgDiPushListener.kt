package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhJsonDiPushListener

/** 营销消息推送：负载是 JSON 文本的首页消息 */
abstract class HhMarketingMsgDiPushListener : HhJsonDiPushListener(PushMessageType.kPushMessageTypeMarketingMsgReq)
