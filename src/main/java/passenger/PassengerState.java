package passenger;

/**
 * The state of a hitch trip's passengers, as the hitch module reports it through its service.
 */
public class PassengerState {
}
