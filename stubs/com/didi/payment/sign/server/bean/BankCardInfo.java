// Stand-in for the payment sign SDK's bank-card info reply: the bank and the card number as the server shows it.
package com.didi.payment.sign.server.bean;

public class BankCardInfo {
    public String bank_name;
    public String card_no;

    @Override
    public String toString() {
        return "BankCardInfo{bank_name=" + bank_name + ", card_no=" + card_no + "}";
    }
}
