// Stand-in for the network foundation's plain name/value request parameter.
package oz;

public class SimpleParam implements Param {
    private final String name;
    private final String value;

    public SimpleParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
