/*
 * Plain data; DIDINetworkLocateProxy uses it only when ret_code is 0 and locations is not empty.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.ArrayList;
import java.util.List;

/**
 * The locating service's answer: a status and the candidate positions.
 */
public class LocationServiceResponse {
    public int ret_code;
    public String ret_msg;
    public long timestamp;
    public List<location_info_t> locations = new ArrayList<>();
}
