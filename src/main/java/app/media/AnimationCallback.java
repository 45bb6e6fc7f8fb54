/*
 * Empty start, update and end hooks that AnimatorUtil invokes; subclasses override them.
 */
package app.media;

public class AnimationCallback {

    public void onStart() {
        // 动画开始时的回调
    }

    public void onUpdate(int value) {
        // 动画更新时的回调
    }

    public void onEnd() {
        // 动画结束时的回调
    }
}
