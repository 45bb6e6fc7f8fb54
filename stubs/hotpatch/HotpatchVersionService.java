// Stand-in for the plug-in host's hot-patch version service: the version of the hot patch in use.
package hotpatch;

public interface HotpatchVersionService {
    long getVersion();

    void setVersion(long version);
}
