/*
 * Holds a single string, set through the constructor and publicly writable.
 */
package app.util6;

public class ValueHolder {

    public String value;

    public ValueHolder(String v) {

        value = v;

    }

    public String getValue() {

        return value;

    }


}
