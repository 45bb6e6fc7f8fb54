/*
 * Mutable pair of a name and a count, set by the constructor and changeable through public fields
 * or setters.
 */
package data.poi;

public class NamedCount {

    public String name;
    public int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() { return name; }
    public int getCount() { return count; }
    public void setName(String name) { this.name = name; }
    public void setCount(int count) { this.count = count; }
}
