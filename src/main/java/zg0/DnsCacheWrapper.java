/*
 * Passes put and clear through to a wrapped DNS cache.
 */
package zg0;

import didihttpdns.model.DnsRecord;

public class DnsCacheWrapper {

    public DnsCache cache;

    public DnsCacheWrapper(DnsCache cache) {
        this.cache = cache;
    }

    public void put(DnsRecord record) {
        // The field is public and may be null, so both calls check it and otherwise do nothing.
        if (cache != null) {
            cache.put(record);
        }
    }

    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }
}
