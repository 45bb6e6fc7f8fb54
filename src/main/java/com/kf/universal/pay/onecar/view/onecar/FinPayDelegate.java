/*
 * Plain holder of two ints, the fin pay type and the pay mode, both 0 until set. Callers write the
 * values and read them back later, with no checks or defaults applied.
 */
package com.kf.universal.pay.onecar.view.onecar;

/**
 * The wallet's part of a pay page: which cashier (fin pay type) and pay mode the wallet's pay uses.
 */
public class FinPayDelegate {
    private int finPayType;
    private int payMode;

    public void setFinPayType(int finPayType) {
        this.finPayType = finPayType;
    }

    public int getFinPayType() {
        return finPayType;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getPayMode() {
        return payMode;
    }
}
