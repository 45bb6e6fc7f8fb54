// Stand-in for the identity-check SDK's OCR business: holds its start parameters and the OCR config it was set up with.
package com.didichuxing.security.ocr;

import com.didi.safety.onesdk.OneSdkParam;

import ocr.OcrConfig;

public class OcrBusiness {
    public static OcrConfig config;
    public final OneSdkParam param;

    public OcrBusiness(OneSdkParam param) {
        this.param = param;
    }

    public static void init(OcrConfig config) {
        OcrBusiness.config = config;
    }
}
