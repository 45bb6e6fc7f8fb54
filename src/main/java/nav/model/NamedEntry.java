/*
 * Holds a name, an alias and an int level, all set by the constructor and all publicly writable.
 */
package nav.model;

public class NamedEntry {
    public String name;
    public String alias;
    public int level;

    public NamedEntry(String name, String alias, int level) {
        this.name = name;
        this.alias = alias;
        this.level = level;
    }
}
