// Stand-in for the safety SDK's card bean: one step of a detection flow (the card's name and whether its picture is auto-detected).
package com.didi.safety.god.http;

public class Card {
    public String cardName;
    public int picAutoDect;

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setPicAutoDect(int picAutoDect) {
        this.picAutoDect = picAutoDect;
    }
}
