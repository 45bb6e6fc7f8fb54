/*
 * Plain mutable holder for one page's path, name, label and order.
 */
package p4;

public class PageRecord {
    public String path;
    public String name;
    public String label;
    public int order;
}
