/*
 * Mutable latitude/longitude pair; both public fields start at 0.0.
 */
package app.navi2;

public final class GeoPoint2 {
  public double latitude = 0.0D;
  public double longitude = 0.0D;

  public GeoPoint2() {
  }

}
