// Stand-in for the OCR SDK's VIN analysis result.
package com.didichuxing.security.ocr.doorgod.model;

public class VinAnalysisRespResult {
}
