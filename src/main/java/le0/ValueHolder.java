/*
 * A mutable holder for one public string value, which is null until it is set.
 */
package le0;

public class ValueHolder {
    public String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
