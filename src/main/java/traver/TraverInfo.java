package traver;

/**
 * The ids of a traver (multi-order trip) that navigation is told about.
 */
public class TraverInfo {
}
