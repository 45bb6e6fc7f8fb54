// Stand-in for the identity-check SDK's guide-page callback: the page's button taps.
package we;

public interface GuidePageCallback {
    void onReadIdCardClick();

    void onBackClick();
}
