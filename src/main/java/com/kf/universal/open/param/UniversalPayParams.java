package com.kf.universal.open.param;

import java.io.Serializable;

/**
 * The bill that the pay page is opened for: order, product and the caller's token.
 */
public class UniversalPayParams implements Serializable {
    public String oid;
    public int bid;
    public int accessKeyId;
    public String outToken;
    public int orderStatus;
    public String carLevel;
    public int source;
    public boolean isPrepay;
}
