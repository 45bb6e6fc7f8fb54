/*
 * Marker interface only: any class implementing BusinessPresenter can be held by a map view.
 */
package app.navigation.base;

/**
 * Contract shared by the navigation pages: the business presenter type their views hold.
 */
public interface NavContract {

    interface BusinessPresenter {
    }
}
