/*
 * Keeps DNS records keyed by host in a bounded least-recently-used cache. Every method is
 * synchronized on this instance, so a bulk update runs as one step relative to other calls made
 * through these methods.
 */
package app.dns2;

import android.util.LruCache;

import didihttpdns.model.DnsRecord;

import java.util.List;

public class LruDnsCache implements DnsCache {
    public LruCache<String, DnsRecord> cache;

    public LruDnsCache() {
        // Capacity of 500 entries; adding a 501st host evicts the least recently used one.
        this.cache = new LruCache<String, DnsRecord>(500);
    }

    @Override
    public synchronized DnsRecord get(String host) {
        return cache.get(host);
    }

    @Override
    public synchronized void put(String host, DnsRecord dnsRecord) {
        // A null host or record is dropped silently, because LruCache rejects null keys and
        // values.
        if (host == null || dnsRecord == null) {
            return;
        }
        cache.put(host, dnsRecord);
    }

    @Override
    public synchronized void putAll(List<DnsRecord> list, boolean preserve) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Without preserve, the list replaces the cache; an empty or null list has already
        // returned above and clears nothing.
        if (!preserve) {
            clear();
        }
        for (DnsRecord dnsRecord : list) {
            put(dnsRecord.getHost(), dnsRecord);
        }
    }

    @Override
    public synchronized void remove(String host) {
        cache.remove(host);
    }

    @Override
    public synchronized void clear() {
        cache.evictAll();
    }
}
