// Stand-in for the cache SDK's constant source: the prefixes a cache directory name must start with.
package mm;

public interface ConstantListener {
    String[] getPrefixes();
}
