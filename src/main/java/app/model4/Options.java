/*
 * Plain mutable holder pairing an integer type code with a required flag, with a getter and setter
 * for each.
 */
package app.model4;

public class Options {


    public int type;

    public boolean required;


    /**
     * The no-argument constructor leaves type at 0 and required at false, the Java defaults.
     */
    public Options() {
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    public Options(int type, boolean required) {
        this.type = type;
        this.required = required;
    }
}
