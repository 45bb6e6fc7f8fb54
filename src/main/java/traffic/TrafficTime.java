package traffic;

/**
 * One traffic-time entry of a route answer: its traffic time and speed.
 */
public class TrafficTime {
    public int trafficTime;
    public int speed;
}
