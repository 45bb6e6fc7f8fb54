// Stand-in for the OCR SDK's X1 rule check result.
package com.didichuxing.security.ocr.doorgod.model;

public class X1RuleCheckRespResult {
}
