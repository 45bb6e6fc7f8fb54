/*
 * Fixed-size motion sample buffer; count gives how many leading items are filled.
 */
package app.motion;

public class MotionWindow {
    public int count = 0;
    public sensor.MotionData[] items = null;

    public MotionWindow()
    {
        items = new sensor.MotionData[constants.ModelConstants.windowSize];
    }
}
