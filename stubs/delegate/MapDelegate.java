// Stand-in for the vendor-neutral map layer's delegate of a map: what a map vendor adapter makes; no member of it is called.
package delegate;

public interface MapDelegate {
}
