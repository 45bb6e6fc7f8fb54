// Stand-in for the cache SDK's constant holder: its listener gives the hosts registered with hosts.ConstantHolder as cache name prefixes unless the app sets its own.
package mm;

import hosts.HostProvider;

public class ConstantHolder {
    private static final ConstantHolder INSTANCE = new ConstantHolder();

    private volatile ConstantListener listener = new ConstantListener() {
        @Override
        public String[] getPrefixes() {
            HostProvider provider = hosts.ConstantHolder.getHostManager().getProvider();
            String[] hostNames = provider == null ? null : provider.getHosts();
            return hostNames == null ? new String[0] : hostNames;
        }
    };

    public static ConstantHolder getInstance() {
        return INSTANCE;
    }

    public ConstantListener getListener() {
        return listener;
    }

    public void setConstantListener(ConstantListener listener) {
        this.listener = listener;
    }
}
