// Stand-in for the map router SDK's pick-up order info: the order info of a pick-up stage.
package com.didichuxing.map.maprouter.sdk.base;

public class PickupOrderInfo extends OrderInfo {
}
