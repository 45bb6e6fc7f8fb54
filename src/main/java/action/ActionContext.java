package action;

/**
 * The place an action is carried out from, handed to its handler.
 */
public interface ActionContext {
}
