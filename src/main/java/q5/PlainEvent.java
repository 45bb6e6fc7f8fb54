/*
 * Class with no fields or methods; only its type carries meaning.
 */
package q5;

public class PlainEvent {
}
