package s8;

/**
 * Scene names used as string keys; changing a value breaks any place that compares against it.
 */
public final class SceneConstants {

    /**
     * carpool waiting scene
     */
    public static final String CAR_POOL_WAIT_SCENE = "CarPoolWaitScene";
    /**
     * pick up scene
     */
    public static final String PICK_UP_SCENE = "PickUpScene";

    /**
     * prospect trip
     */
    public static final String PROSPECT_TRIP_SCENE = "ProspectTripScene";

    /**
     * carpool trip
     */
    public static final String CAR_POOL_TRIP_SCENE = "CarPoolTripScene";

    /**
     * hhsfc travel detail
     */
    public static final String HHSFC_TRAVEL_DETAIL = "HHSfcTravelDetail";

    /**
     * send off ex
     */
    public static final String SEND_OFF_EX_SCENE = "SendOffExScene";

    /**
     * wait scene
     */
    public static final String WAIT_SCENE = "WaitScene";

    /**
     * send off an order
     */
    public static final String SEND_OFF_SCENE = "SendOffScene";

    /**
     * Scene for an order being played.
     */
    public static final String PLAY_ORDER_SCENE = "PlayOrderScene";

    /**
     * Scene for navigation the driver starts themselves.
     */
    public static final String SELF_NAV_SCENE = "SelfNavScene";

    /**
     * Wait scene for a prospect trip.
     */
    public static final String PROSPECT_WAIT_SCENE = "ProspectWaitScene";
}
