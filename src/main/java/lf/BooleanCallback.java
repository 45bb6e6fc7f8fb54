package lf;

// 回调接口：返回 Boolean 结果
public interface BooleanCallback {
    /**
     * Called with the boolean outcome of a check.
     */
    void onResult(boolean isCorrect);
}
