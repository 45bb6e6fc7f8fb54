/*
 * Singleton facade that lets code outside the package register and unregister fee listeners. It
 * forwards to the package-private ChargeReceiverManager, whose static list holds the shared state.
 * The instance is built when the holder class first loads.
 */
package com.peltelin.driver.order_serving.charge;

public final class ChargeService {

    private ChargeService() {

    }

    public static final class Singleton {
        public static final ChargeService INSTANCE = new ChargeService();

        private Singleton() {
        }
    }

    public static ChargeService getInstance() {
        return Singleton.INSTANCE;
    }

    public void addListener(final IChargeUpdateListener listener) {
        ChargeReceiverManager.addListener(listener);
    }

    public void removeListener(final IChargeUpdateListener listener) {
        ChargeReceiverManager.removeListener(listener);
    }
}
