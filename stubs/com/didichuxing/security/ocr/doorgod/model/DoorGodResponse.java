// Stand-in for the OCR SDK's risk-gateway answer: an api code and message around the step's result.
package com.didichuxing.security.ocr.doorgod.model;

public class DoorGodResponse<T> {
    public int apiCode;
    public String apiMsg;
    public T data;
}
