// Stand-in for the bank-card OCR SDK's recognition result: the card number and expiry date read.
package com.didi.aoe.bankocr.model;

public class RecongnitionInfo {
    private final String cardNumber;
    private final String expiryDate;

    public RecongnitionInfo(String cardNumber) {
        this(cardNumber, null);
    }

    public RecongnitionInfo(String cardNumber, String expiryDate) {
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
