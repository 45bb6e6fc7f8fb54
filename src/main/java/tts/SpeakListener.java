/*
 * Four callbacks keyed by a task id, plus one result callback that has no id.
 */
package tts;

/**
 * 播报任务的回调：开始、完成、取消、出错（带任务 id），以及无 id 的成败结果。
 */
public interface SpeakListener {
    void onStart(int id);

    void onComplete(int id);

    void onCancel(int id);

    void onError(int id);

    void onResult(boolean success);
}
