// Stand-in for the home component SDK's calendar-notice listener: keeps the last notice state it was told.
package homecomponent;

public class HomeComponentListener {
    private volatile Object lastNotice;

    public void onNotice(Object notice) {
        lastNotice = notice;
    }
}
