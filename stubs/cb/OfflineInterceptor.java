// Stand-in for the hybrid container's offline-package interceptor contract: a resource interceptor that answers from an offline package.
package cb;

/** A resource interceptor that serves a page's files from its offline package. */
public interface OfflineInterceptor extends Interceptor {
}
