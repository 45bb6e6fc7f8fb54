/*
 * A guide presenter that also receives a ShootView and switches its guide on or off.
 */
package app.ui4;

import te.GuidePresenter;

public interface SignViewCallback extends GuidePresenter {

    void attachView(ShootView shootView);

    void setGuideVisible(boolean visible);
}
