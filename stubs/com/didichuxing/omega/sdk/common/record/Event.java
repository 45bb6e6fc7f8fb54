// Stand-in: TODO
package com.didichuxing.omega.sdk.common.record;

public class Event {
}
