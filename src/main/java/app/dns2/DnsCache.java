/*
 * Contract for a per-host DNS record store with lookup, single and bulk insert, removal and
 * clearing.
 */
package app.dns2;

import didihttpdns.model.DnsRecord;

import java.util.List;

/**
 * Dns记录缓存
 */
public interface DnsCache {

    DnsRecord get(String host);

    void put(String host, DnsRecord dnsRecord);

    void putAll(List<DnsRecord> dnsRecords, boolean preserve);

    void remove(String host);

    void clear();
}
