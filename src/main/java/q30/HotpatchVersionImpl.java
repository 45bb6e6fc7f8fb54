/*
 * Stores a hotpatch version in a plain in-memory field that starts at 0 and is replaced on each
 * setVersion call.
 */
package q30;

import org.osgi.framework.launch.Framework;

import hotpatch.HotpatchVersionService;

/**
 * Implementation of  {@link HotpatchVersionService}
 */
public class HotpatchVersionImpl implements HotpatchVersionService {

    public long mVersion = 0L;

    public HotpatchVersionImpl(Framework framework) {
        // nothing to do
    }

    @Override
    public long getVersion() {
        return mVersion;
    }

    @Override
    public void setVersion(long version) {
        mVersion = version;
    }
}
