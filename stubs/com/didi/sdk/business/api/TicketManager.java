// Stand-in for the business SDK's ticket holder: the signed-in driver's ticket.
package com.didi.sdk.business.api;

public class TicketManager {
    private static final TicketManager INSTANCE = new TicketManager();

    public static TicketManager getInstance() {
        return INSTANCE;
    }

    public String getTicket() {
        return LoginManager.getInstance().getToken();
    }
}
