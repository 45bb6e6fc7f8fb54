package model;

/**
 * One update of a route traffic light, handed to the light source's listener.
 */
public class TrafficLightUpdate {
}
