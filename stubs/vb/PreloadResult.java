// Stand-in for the web container's result of preloading a page; data only.
package vb;

public class PreloadResult {
}
