/*
 * Implements the DNS cache contract, with put and clear both doing nothing.
 */
package zg0;

import didihttpdns.model.DnsRecord;

public class NoOpDnsCache implements DnsCache {

    @Override
    public void put(DnsRecord record) {
        // no-op
    }

    @Override
    public void clear() {
        // no-op
    }
}
