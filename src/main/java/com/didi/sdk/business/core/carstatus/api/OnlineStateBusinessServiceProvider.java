/*
 * Declares the online-state service: state queries, requests to go online or offline, listener
 * registration and intercept handling, plus the types these carry. EndOffParams travels to the
 * offline API as a map through toRequestParams and comes back through sendEndOffParams, which
 * fills absent keys with the field defaults. Many default methods only forward to the abstract
 * requests, so an implementation supplies the core methods and inherits the rest.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

import androidx.annotation.IntDef;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.foundation.net.BaseNetResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * The driver's online (listening for orders) state: going online ("start off"), going offline
 * ("end off"), the replies of the online-status API and the listeners told about changes.
 */
public interface OnlineStateBusinessServiceProvider {

    /** Why the driver goes offline. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({0, 1, 2, 3})
    @interface EndOffCategory {
    }

    /** Where going offline was started. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({0, 1, 2, 3, 4})
    @interface EndOffScene {
    }

    /** Marks a listener that must be kept registered for the life of the process. */
    interface Keep {
    }

    /**
     * Both callbacks are no-ops by default, so a listener overrides only the event it needs. The
     * extras bundle is empty when the result had no response.
     */
    interface OnlineStateListener {
        default void onStartOff(boolean success, Bundle extras) {
        }

        default void onEndOff(boolean success, Bundle extras) {
        }
    }

    /**
     * An empty implementation; all its behaviour comes from the interface defaults.
     */
    class OnlineStateListenerAdapter implements OnlineStateListener {
    }

    /** Online-state events, each optional. */
    interface OnlineStateListener2 extends OnlineStateListener {
        /**
         * Called only after a successful start or end result, with the online value read at
         * dispatch time.
         */
        default void onOnlineStateChanged(boolean online) {
        }

        default void onListeningStateChanged(boolean listening) {
        }
    }

    class OnlineStateListenerAdapter2 implements OnlineStateListener2 {
    }

    /** Side states kept with the online state. */
    class ExtraState {
        /**
         * Volatile, so a flag set on one thread is seen by readers on other threads without
         * locking.
         */
        private volatile boolean intervening;

        /** Whether a "stay online" intervention dialog is open. */
        public boolean isIntervening() {
            return intervening;
        }

        public void setIntervening(boolean intervening) {
            this.intervening = intervening;
        }
    }

    /** How to go offline: checked or not, of which type, after how long (seconds). */
    class EndOffParams {
        /**
         * Starts true, so a plain new or default instance asks for the offline check.
         */
        public boolean needCheck = true;
        /**
         * The check runs only when needCheck is true and skipCheck is false.
         */
        public boolean skipCheck;
        public int type;
        public int delay;
        @EndOffCategory
        public int category;
        @EndOffScene
        public int scene;
        public int eventType;

        /**
         * Setters return this so the factories can chain them.
         */
        public EndOffParams setNeedCheck(boolean needCheck) {
            this.needCheck = needCheck;
            return this;
        }

        public EndOffParams setSkipCheck(boolean skipCheck) {
            this.skipCheck = skipCheck;
            return this;
        }

        public EndOffParams setType(int type) {
            this.type = type;
            return this;
        }

        public EndOffParams setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public static EndOffParams create(int type) {
            return new EndOffParams().setType(type);
        }

        /**
         * createDefault, createDefaultParams and defaultParams build identical default instances.
         */
        public static EndOffParams createDefault() {
            return new EndOffParams();
        }

        public static EndOffParams createDefaultParams() {
            return new EndOffParams();
        }

        public static EndOffParams defaultParams() {
            return new EndOffParams();
        }

        /** Going offline the driver confirmed: no further check. */
        public static EndOffParams createEndOffParams() {
            // Type 1 with the check off, sent to the API as need_check 0, skip_check 0, type 1.
            return new EndOffParams().setNeedCheck(false).setType(1);
        }

        /** Going offline after a failure: no check. */
        public static EndOffParams createFailParams() {
            return new EndOffParams().setNeedCheck(false).setType(2);
        }

        /** Going offline that the driver cancelled. */
        public static EndOffParams createCancelParams() {
            // needCheck stays true, but skipCheck still turns the check off.
            return new EndOffParams().setSkipCheck(true).setType(3);
        }

        /** Going offline because the server sent an event of this type. */
        public static EndOffParams fromEventType(int eventType) {
            // Type stays 0; only eventType and the check flag are set.
            EndOffParams p = new EndOffParams().setNeedCheck(false);
            p.eventType = eventType;
            return p;
        }

        /**
         * Copies every field, so later edits to the copy leave the source untouched.
         */
        public static EndOffParams copyOf(EndOffParams src) {
            EndOffParams p = new EndOffParams();
            // A null source yields the defaults instead of failing.
            if (src != null) {
                p.needCheck = src.needCheck;
                p.skipCheck = src.skipCheck;
                p.type = src.type;
                p.delay = src.delay;
                p.category = src.category;
                p.scene = src.scene;
                p.eventType = src.eventType;
            }
            return p;
        }

        /** The request parameters of the offline API. */
        public static Map<String, Object> toRequestParams(EndOffParams p) {
            Map<String, Object> m = new HashMap<>();
            // A null params gives an empty map, not the default values.
            if (p != null) {
                // Booleans travel as 1 and 0, matching the == 1 tests in sendEndOffParams.
                m.put("need_check", p.needCheck ? 1 : 0);
                m.put("skip_check", p.skipCheck ? 1 : 0);
                m.put("type", p.type);
                m.put("delay", p.delay);
                m.put("category", p.category);
                m.put("scene", p.scene);
                m.put("event_type", p.eventType);
            }
            return m;
        }
    }

    /** The reply of setting the online state. */
    class SetOnlineStatusResponse extends BaseNetResponse {
        public SetOnlineStatusData data;
        /**
         * CarStatusInterceptProcessor shows a dialog when this is non-null and its type is
         * non-zero.
         */
        public InterceptData interceptData;

        public static class SetOnlineStatusData {
            public int status;
            public InterceptData interceptData;
            /**
             * If either URL is set, CarStatusInterceptProcessor uses OldInterceptDialogListener.
             */
            public String left_url;
            public String right_url;
        }

        /** The server stops the change and asks something of the driver first. */
        public static class InterceptData {
            /**
             * CarStatusInterceptProcessor treats 0 as no intercept.
             */
            public int type;
            public String title;
            public String content;
            public KfDialog.Button leftButton;
            public KfDialog.Button rightButton;
        }

        /** The server asks the driver to stay online. */
        public static class OffInterveneData {
            public String title;
            public String content;
            public KfDialog.Button leftButton;
            public KfDialog.Button rightButton;
        }
    }

    /** The reply of reading the online state. */
    class GetOnlineStatusResponse extends BaseNetResponse {
        public Data data;

        public static class Data {
            public int status;
            /** 1: online */
            public int isOnline;
            /** 1: the server asks the driver to go offline */
            public int needOffline;
            /** whether the driver accepted the recording agreement */
            public int isRecordPermission;
        }
    }

    /**
     * Whether the listener is registered long-lived or is waiting for one result.
     */
    boolean hasListener(Object listener);

    boolean isDispatched(Object listener);

    void addListener(OnlineStateListener listener);

    void removeListener(OnlineStateListener listener);

    boolean isStartingOff();

    boolean isEndingOff();

    boolean isOffline();

    boolean isEnded();

    /**
     * A false return means the request was not sent.
     */
    boolean requestStartOff(OnlineStateListener2 listener);

    boolean requestEndOff(EndOffParams endOffParams);

    boolean requestEndOffWithListener(EndOffParams endOffParams, OnlineStateListener2 listener);

    boolean intercept(InterceptParam interceptParam);

    boolean dispatchIntercept(InterceptModel interceptModel);

    ExtraState getExtraState();

    EndOffParams getEndOffParams();

    void fetchOnlineStatus();

    /** Goes offline again with the parameters of the offline API (see EndOffParams.toRequestParams). */
    default void sendEndOffParams(Map<String, Object> params) {
        // Starting from defaults means an absent key keeps the field default. For example, a map
        // holding only type 2 gives needCheck true, skipCheck false, type 2.
        EndOffParams p = new EndOffParams();
        if (params != null) {
            // need_check falls back to 1, so a missing key keeps the check on. Any other number,
            // such as 0 or 2, turns it off.
            p.needCheck = intOf(params.get("need_check"), 1) == 1;
            p.skipCheck = intOf(params.get("skip_check"), 0) == 1;
            p.type = intOf(params.get("type"), 0);
            p.delay = intOf(params.get("delay"), 0);
            p.category = intOf(params.get("category"), 0);
            p.scene = intOf(params.get("scene"), 0);
            p.eventType = intOf(params.get("event_type"), 0);
        }
        requestEndOff(p);
    }

    static int intOf(Object value, int def) {
        // Any Number is accepted and cut to an int (2.9 gives 2). A String such as "1", or a null,
        // gives def.
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    /** The order-boom intercept dialog controller; without one registered it is off. */
    default com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController getBoomController() {
        // The built-in fallback reports itself disabled and ignores the dialog listener.
        return NoBoomController.INSTANCE;
    }

    /** A boom controller that is off: no notice, no dialog. */
    final class NoBoomController implements com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController {
        /**
         * One shared instance that holds no state.
         */
        static final NoBoomController INSTANCE = new NoBoomController();

        @Override
        public boolean hasCalendarNotice() {
            return false;
        }

        @Override
        public void setOnDialogListener(OnDialogListener listener) {
        }

        @Override
        public boolean isEnabled() {
            return false;
        }
    }

    /**
     * Derived from isOffline, so the two can never disagree.
     */
    default boolean isOnline() {
        return !isOffline();
    }

    /**
     * The boolean result of requestStartOff is discarded here.
     */
    default void startOff() {
        requestStartOff(null);
    }

    default void endOff(EndOffParams params) {
        requestEndOff(params);
    }

    /**
     * Same as endOff: both forward to requestEndOff and discard its result.
     */
    default void stopOnline(EndOffParams params) {
        requestEndOff(params);
    }

    default void endOffWithListener(EndOffParams params, OnlineStateListener2 listener) {
        requestEndOffWithListener(params, listener);
    }

    default void addOnlineStateListener(OnlineStateListener listener) {
        addListener(listener);
    }

    default void removeOnlineStateListener(OnlineStateListener listener) {
        removeListener(listener);
    }

    /** The offline driver set off toward a recommended area; nothing changes in the online state. */
    default void onStartNavigation() {
    }
}
