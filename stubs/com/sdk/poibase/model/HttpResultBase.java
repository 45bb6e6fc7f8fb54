// Stand-in for the POI service SDK's plain response: error number and message.
package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * The result of a POI service call without data; errno 0 means success.
 */
public class HttpResultBase implements Serializable {
    public int errno = -1;
    public String errmsg;
}
