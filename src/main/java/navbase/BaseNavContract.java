/*
 * Presenter is an empty marker interface that BaseNavHostView bounds its type parameter by.
 */
package navbase;

/**
 * Contract shared by the navigation pages: the presenter type their host views hold.
 */
public interface BaseNavContract {

    interface Presenter {
    }
}
