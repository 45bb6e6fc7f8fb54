package traver;

/**
 * The plan of a traver (multi-order trip) that navigation follows.
 */
public class TraverPlan {
}
