// Stand-in for the push SDK's message-centre data generator of third-party channels: the router makes it through a1.DataGeneratorRouterProxy; nothing calls it.
package com.didi.sdk.foundation.push.thirdparty;

public class DMessageCenterDataGenerator {
}
