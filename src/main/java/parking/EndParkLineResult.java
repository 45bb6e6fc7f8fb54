package parking;

/**
 * The map API's answer to an end-point parking-line query.
 */
public class EndParkLineResult {
}
