/*
 * Types for the play-order page; only the presenter type inherits members, from NavContract.
 */
package app.navigation.playorder;

import app.navigation.base.NavContract;

public interface PlayOrderContract {
    interface BusinessPresenter extends NavContract.BusinessPresenter {

    }

    interface MapView {

    }

    interface NavigatorView {

    }
}
