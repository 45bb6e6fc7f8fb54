// Stand-in for the on-device OCR SDK's bank-card result: state, number, expiry date, image and the detections behind them.
package com.didi.aoe.ocr;

public class BankcardInfo {
    private int state;
    private String cardNumber;
    private String expiryDate;
    private Object image;
    private Object imageUri;
    private Object cardNumberDetectInfo;
    private Object cardExpiryDateDetectInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public Object getImageUri() {
        return imageUri;
    }

    public void setImageUri(Object imageUri) {
        this.imageUri = imageUri;
    }

    public Object getCardNumberDetectInfo() {
        return cardNumberDetectInfo;
    }

    public void setCardNumberDetectInfo(Object info) {
        this.cardNumberDetectInfo = info;
    }

    public Object getCardExpiryDateDetectInfo() {
        return cardExpiryDateDetectInfo;
    }

    public void setCardExpiryDateDetectInfo(Object info) {
        this.cardExpiryDateDetectInfo = info;
    }
}
