/*
 * Declares an empty public class with no fields or methods.
 */
package city.stub;

public class CityStub {}
