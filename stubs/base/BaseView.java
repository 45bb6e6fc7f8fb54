// Stand-in for the MVP SDK's view type: the screen part a presenter drives.
package base;

/**
 * A view that a {@link BasePresenter} drives.
 */
public interface BaseView {
}
