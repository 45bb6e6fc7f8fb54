// Stand-in for the share-track SDK's order record that a route request carries.
package com.didi.map.sdk.sharetrack.entity;

public class OrderInfo {
}
