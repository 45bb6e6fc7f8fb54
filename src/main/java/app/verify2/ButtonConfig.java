/*
 * Plain mutable record of a button's label, subtitle, color and result code, all public and
 * writable after construction.
 */
package app.verify2;

public class ButtonConfig {
    public String label;
    public String subtitle;
    public int    color;
    public int    resultCode;

    public ButtonConfig(String label, String subtitle, int color, int resultCode) {
        this.label = label;
        this.subtitle = subtitle;
        this.color = color;
        this.resultCode = resultCode;
    }

    /**
     * Leaves every field at its default (null strings, zero ints) for the caller to fill in.
     */
    public ButtonConfig() {

    }
}
