package c3;

/**
 * 金额/单位
 */
public class Quantity {
    /**
     * 金額
     */
    public double amount;
    /**
     * 单位
     */
    public String unit;
}
