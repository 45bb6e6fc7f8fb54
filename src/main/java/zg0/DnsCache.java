/*
 * A store of records: put adds one, and clear drops everything stored.
 */
package zg0;

import didihttpdns.model.DnsRecord;

/**
 * A store of resolved DNS records that {@link DnsCacheWrapper} writes to.
 */
public interface DnsCache {
    void put(DnsRecord record);

    void clear();
}
