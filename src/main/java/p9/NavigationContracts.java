/*
 * Groups three empty interfaces that the presenters here implement or take as type parameters.
 */
package p9;

public interface NavigationContracts {

    interface ViewContract {

    }

    interface PresenterContract {

    }

    interface TripContract {

    }
}
