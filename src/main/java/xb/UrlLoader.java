package xb;

/**
 * The loader of a page that {@link UrlPreLoader} preloads.
 */
public class UrlLoader {
}
