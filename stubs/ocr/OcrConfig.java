// Stand-in for the identity-check SDK's OCR set-up parameters; no member is read.
package ocr;

public class OcrConfig {
}
