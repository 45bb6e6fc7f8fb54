/*
 * Routes a start request by business type. OCR, face, audio and car-face each build a BusinessFlow
 * around the matching business object and start it; face, audio and car-face first replace the
 * param's card list with one fixed tag. EID instead builds a SecurityRequest, hands it to
 * EidLauncher, and forwards the callback result to OneSdkCore.dispatchResult. The other static
 * methods return fixed settings: logging follows SdkBuildInfo.DEBUG, auto upload is always on, and
 * the report URL is a constant.
 */
package jalnovel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.BusinessFlow;

import core.OneSdkCore;

import result.ErrorCode;

import security.SecurityRequest;

import java.util.LinkedList;

import org.json.JSONObject;

public class SdkEntry {
    /**
     * Logging is tied to the build's DEBUG constant, so it is off in this release build.
     */
    public static boolean isLogEnabled() {
        return SdkBuildInfo.DEBUG;
    }

    public static void init(Context context, OneSdkParam value) {
    }

    public static void startBiz(@NonNull Context context, @NonNull OneSdkParam param) {

        // Types are compared with ==; a bizType that matches none of the branches starts nothing
        // and sends no result.
        if (BIZ_TYPE.TYPE_OCR == param.bizType) {
            new BusinessFlow<>(context, param,
                    new com.didichuxing.security.ocr.OcrBusiness(param)).start();
        } else if (BIZ_TYPE.TYPE_FACE == param.bizType) {
            // Any card list already on param is discarded, so the flow sees only this one tag.
            param.cardArray = new LinkedList<String>();
            param.cardArray.add("DIFACE");
            new BusinessFlow<>(context, param,
                    new com.didi.security.diface.bioassay.FaceBusiness(param)).start();
        } else if (BIZ_TYPE.TYPE_AUDIO == param.bizType) {
            param.cardArray = new LinkedList<String>();
            param.cardArray.add("DIAUDIO");
            new BusinessFlow<>(context, param,
                    new com.didi.security.diaudio.AudioBusiness(param)).start();
        } else if (BIZ_TYPE.TYPE_CAR_FACE == param.bizType) {
            param.cardArray = new LinkedList<String>();
            param.cardArray.add("CARFACE");
            new BusinessFlow<>(context, param,
                    new com.didichuxing.security.carface.CarFaceBusiness(param)).start();
        } else if (BIZ_TYPE.TYPE_EID == param.bizType) {
            try {
                SecurityRequest request = new SecurityRequest();
                request.bizCode = param.bizCode;
                request.key = param.oneId;
                request.token = param.token;
                request.mode = param.style;
                // The scene code is fixed for this launch, while the other request fields are
                // copied straight from param.
                request.sceneCode = "EID_S1";
                // A zero secBizCode leaves the request field at its default value.
                if (0 != param.secBizCode) {
                    request.secBizCode = param.secBizCode;
                }

                com.didichuxing.security.packeid.EidLauncher.start(request,
                        new com.didichuxing.security.packeid.EidLauncher.Callback() {
                            @Override
                            public void onResult(ErrorCode errorCode, JSONObject obj) {
                                OneSdkCore.dispatchResult(errorCode, obj);
                            }
                        });
            } catch (Throwable t) {
                // Any Throwable, errors as well as exceptions, from building or launching the
                // request is reported as SCENE_NOT_SUPPORTED through OneSdkCore.sendResult.
                OneSdkCore.sendResult(ErrorCode.SCENE_NOT_SUPPORTED);
            }
        }
    }

    // 初始化OCR
    public static void initOcr(@NonNull ocr.OcrConfig param) {
        // A Throwable from OCR initialization is printed and swallowed, so the caller gets no sign
        // that it failed.
        try {
            com.didichuxing.security.ocr.OcrBusiness.init(param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isAutoUpload() {
        // Always true; no setting or condition is checked.
        return true;
    }

    public static String getReportUrl() {
        return "https://security.acme.example/sec/risk-gateway/common/risk_intelligent_point_reportSdkSecret";
    }
}
