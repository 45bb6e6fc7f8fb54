/*
 * Output sink that receives a tag and any number of text lines.
 */
package app.logging4;

public interface Printer {

    void print(String tag, String... info);

}
