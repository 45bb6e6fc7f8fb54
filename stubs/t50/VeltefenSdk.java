// Stand-in for the eID cloud-read SDK's reader handle; this machine has none to free.
package t50;

public class VeltefenSdk {
    public void release() {
    }
}
