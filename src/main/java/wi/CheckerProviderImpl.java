/*
 * Forwards getChecker to a CheckerProvider resolved from ServiceLocator at construction, and
 * returns null when none was resolved. One shared object is built lazily through InstanceHolder on
 * the first getInstance call.
 */
package wi;

import qz.ServiceLocator;

public final class CheckerProviderImpl implements CheckerProvider {
    public final CheckerProvider delegate = ServiceLocator.getService(CheckerProvider.class).getImpl();

    public static CheckerProviderImpl getInstance() {
        return InstanceHolder.instance;
    }

    public CheckerProviderImpl() {
    }

    public CheckerProviderImpl(MsgPlaceholder marker) {
        this();
    }

    public static final class InstanceHolder {
        public static final CheckerProviderImpl instance = new CheckerProviderImpl(null);
    }

    @Override
    public final FlagChecker getChecker() {
        return delegate != null ? delegate.getChecker() : null;
    }

}
