/*
 * Groups the presenter, UI and container contracts for play-order navigation.
 */
package nav.playorder;

import navbase.BaseNavContract;

public interface NavigationView {

    interface Presenter extends BaseNavContract.Presenter {

    }

    interface Ui {

    }

    interface Container {

    }
}
