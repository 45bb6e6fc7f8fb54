/*
 * Plain static fields, one copy per process shared by every reader; driverId stays null until
 * setDriverId is first called.
 */
package result;

/**
 * Navigation voice/request state shared across one navigation: the one-shot "yaw to candidate route"
 * flag sent with the next reroute, and the driver the requests are made for.
 */
public class NaviVoiceState {
    /** 1 when the next reroute should ask for the candidate route; the planner resets it after sending. */
    public static int yawCandidate = 0;
    public static String driverId;

    public static void setDriverId(String id) {
        driverId = id;
    }
}
