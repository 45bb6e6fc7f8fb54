// Stand-in for the maker's HTTP client's header list: names and values in the order they were given.
package didihttp;

public final class Headers {

    private final String[] namesAndValues;

    /** Names and values in turn: name, value, name, value... */
    public Headers(String... namesAndValues) {
        this.namesAndValues = namesAndValues.clone();
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }
}
