/*
 * An empty final class that cannot be subclassed and holds no members.
 */
package app.map.assistant;

public final class AssistantPlaceholder {
}
