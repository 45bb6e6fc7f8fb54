package navigation;

/**
 * Listener for route calculation, kept by the controller that takes it
 * (app.navi.NaviController.setCalcListener).
 */
public interface CalcListener {
}
