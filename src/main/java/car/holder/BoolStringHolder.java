/*
 * Pairs a constructor-set boolean with a text field that stays null until setText runs.
 */
package car.holder;

public class BoolStringHolder {
    public String text;
    public boolean flag;
    public BoolStringHolder(boolean state) { this.flag = state; }
    public boolean isFlag() { return flag; }
    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
