// Stand-in for the bank-card OCR SDK's card result: the card's code, its detections (card, number, expiry date) and the recognition.
package com.didi.aoe.bankocr.model;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

public class CardInfo {
    public int cardCode;
    public DetectInfo cardDetectInfo;
    public DetectInfo cardNumberDetectInfo;
    public DetectInfo expiryDateDetectInfo;
    public RecongnitionInfo recognitionInfo;

    public int getCardCode() {
        return cardCode;
    }

    public DetectInfo getCardDetectInfo() {
        return cardDetectInfo;
    }

    public DetectInfo getCardNumberDetectInfo() {
        return cardNumberDetectInfo;
    }

    public DetectInfo getExpiryDateDetectInfo() {
        return expiryDateDetectInfo;
    }

    public RecongnitionInfo getRecognitionInfo() {
        return recognitionInfo;
    }

    /** The saved frame of the card, if any. */
    public String imageUri;

    public String getImageUri() {
        return imageUri;
    }
}
