// Stand-in for the eID cloud-read SDK's start callback: whether the reader SDK came up.
package u50;

public interface VeltefenCallback {
    void onSuccess();

    void onFailed(int code);
}
