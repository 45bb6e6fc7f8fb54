// Stand-in for the safety SDK's location contract: where the driver is, asked by the safety channel.
package safetycallback;

public interface LocationProvider {
    String getCityId();

    double getLat();

    double getLng();
}
