// Stand-in for the ID-card reader SDK's read result: the request id the server keeps the card data under.
package com.veltefen.idocr.sdk.bean;

public class VeltefenResult {
    public String reqId;
}
