package mapelement;

/**
 * Options applied to a map overlay.
 */
public class OverlayOptions {
}
