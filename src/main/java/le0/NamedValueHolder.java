/*
 * A subclass of ValueHolder that adds no members of its own.
 */
package le0;

public  class NamedValueHolder extends ValueHolder{
}
