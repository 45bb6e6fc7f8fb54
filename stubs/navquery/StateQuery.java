// Stand-in for the navigation engine's state query, the argument of the engine callback's queryState.
package navquery;

public class StateQuery {
}
