// Stand-in for the cache SDK's host registry: keeps the registered host list that cache names must start with.
package hosts;

public class ConstantHolder {

    private static final HostManager HOST_MANAGER = new HostManager();

    public static HostManager getHostManager() {
        return HOST_MANAGER;
    }

    public static class HostManager {
        private volatile HostProvider provider;

        public HostProvider getProvider() {
            return provider;
        }

        public void registerHosts(HostProvider provider) {
            this.provider = provider;
        }
    }
}
