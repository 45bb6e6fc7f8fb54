/*
 * Implementers return their whole JSON text from createJson.
 */
package qe0;

/**
 * Something that writes itself as JSON text.
 */
public interface JsonTarget {
    String createJson();
}
