/*
 * Pairs a MotionModel reference with an int prediction type code.
 */
package app.sensor2;

import app.motion.MotionModel;

public class Prediction {
    public MotionModel model;
    public int predictType;

    public Prediction(MotionModel model, int predictType) {
        this.model = model;
        this.predictType = predictType;
    }
}
