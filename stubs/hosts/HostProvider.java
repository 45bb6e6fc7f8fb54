// Stand-in for the cache SDK's host list contract: the business names whose caches may be created.
package hosts;

public interface HostProvider {
    String[] getHosts();
}
