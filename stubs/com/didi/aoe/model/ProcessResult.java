// Stand-in for the OCR engine's result of one frame.
package com.didi.aoe.model;

public class ProcessResult<T> {
    private final T data;

    public ProcessResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
