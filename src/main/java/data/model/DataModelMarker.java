/*
 * Declares an empty class with no fields or methods.
 */
package data.model;

public class DataModelMarker {
}
