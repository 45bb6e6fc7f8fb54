// Stand-in for the on-device inference SDK's result of one run: the model's output.
package com.didi.aoe.model;

public class InferenceResult<T> {
    public T output;
}
