package assistant;

/**
 * The voice assistant's controller, as the detect callbacks hold it.
 */
public interface AssistantController {
}
