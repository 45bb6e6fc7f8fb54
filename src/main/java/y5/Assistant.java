/*
 * Contract for an assistant with a show, pause, stop and release lifecycle, state saving and host
 * resume, pause and destroy hooks. It is set up through init with an InitParams, which carries the
 * view container, the action executor, the host callback and the autoStart flag. Builder collects
 * those four values through chained setters and turns them into an InitParams, so callers need not
 * pass every argument at once.
 */
package y5;

import android.os.Bundle;
import android.view.ViewGroup;

public interface Assistant {
    void show();

    void reset();

    int getState();

    void init(InitParams params);

    void pause();

    void stop();

    void release();

    boolean isReady();

    boolean restoreState(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Value object handed to init; its fields are public, so the getters and direct field access
     * see the same values.
     */
    class InitParams {
        public ViewGroup container;
        public ActionExecutor executor;
        public AssistantCallback callback;
        public boolean autoStart;

        public InitParams(ViewGroup container, AssistantCallback callback, ActionExecutor executor, boolean autoStart) {
            this.container = container;
            this.callback = callback;
            this.executor = executor;
            this.autoStart = autoStart;
        }

        public AssistantCallback getCallback() {
            return callback;
        }

        public boolean isAutoStart() {
            return autoStart;
        }

        public ActionExecutor getExecutor() {
            return executor;
        }

        public ViewGroup getContainer() {
            return container;
        }

        /**
         * The labels here differ from the field names, and autoStart is not printed.
         */
        @Override
        public String toString() {
            return "InitParams{" +
                    "voiceAssistantContainer=" + container +
                    ", hostCallBack=" + callback +
                    ", actionExecutorWithResultProxy=" + executor +
                    '}';
        }
    }

    /**
     * Fluent builder whose setters each return the same instance, so calls can be chained before
     * build.
     */
    class Builder {
        public ViewGroup container;
        public ActionExecutor executor;
        public AssistantCallback callback;
        /**
         * Assistants built here start automatically unless setAutoStart(false) is called.
         */
        public boolean autoStart = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setCallback(AssistantCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setExecutor(ActionExecutor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        /**
         * Any setter not called leaves its field null in the resulting InitParams.
         */
        public InitParams build() {
            return new InitParams(container, callback, executor, autoStart);
        }
    }
}
