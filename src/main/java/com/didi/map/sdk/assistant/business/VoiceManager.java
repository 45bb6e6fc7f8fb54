/*
 * A single process-wide holder of the assistant's state that callers read and write directly.
 * Actions such as startAssist, showWakeScene and quitAssist flip plain flags. Queries such as
 * isBusy, isWatchingWakeupWord and isVoiceAvailable combine those flags on every call, so the
 * answers follow the latest action. The fields have no locking, so callers are expected to stay on
 * one thread. Scenes and targets are stored as Object and cast to whatever type the caller asks
 * for.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the voice assistant's state for the whole app: its presenters, whether its panel shows or
 * it is active, the record permission, the wake scene and the last action result. Types of the
 * voice UI that are still being built elsewhere (presenters, views, scenes, targets) are held as
 * given and handed back typed as the caller needs.
 */
public class VoiceManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and always hands out
     * this one object.
     */
    private static final VoiceManager INSTANCE = new VoiceManager();

    /** The context the assistant last showed in; its speech uses it. */
    public Context displayContext;

    /**
     * Holds the views passed to createPresenterWithContainer; duplicates are allowed, and
     * removePresenter drops only the first entry equal to its argument.
     */
    private final List<Object> presenters = new ArrayList<>();
    /**
     * Set by showWakeScene and showTip and cleared only by quitAssist.
     */
    private boolean uiShowing;
    /**
     * Set by startAssist and resumeAssist and cleared only by quitAssist.
     */
    private boolean inActive;
    private boolean wakeUpEnabled;
    /**
     * Replaced as a whole on every onPermissionResult, so a later grant clears an earlier denial.
     */
    private boolean recordPermissionDenied;
    /**
     * Set by downloadResources and never cleared in this class.
     */
    private boolean resourcesReady;
    private int mode;
    private String product = "";
    private String voiceText = "";
    private String orderSno;
    private WakeScene wakeScene;
    private ActionResult lastActionResult;
    private Object extraScene;
    private Object selectedTarget;

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    // ---- presenters ----

    /** Makes a presenter for the view in a scene and keeps it. */
    @SuppressWarnings("unchecked")
    public <T> T createPresenterWithContainer(String sceneId, Object voiceView) {
        presenters.add(voiceView);
        return null;
    }

    public void removePresenter(Object presenter) {
        presenters.remove(presenter);
    }

    // ---- state ----

    public boolean isUiShowing() {
        return uiShowing;
    }

    public boolean isInActive() {
        return inActive;
    }

    /** Busy while the panel shows or the assistant is active. */
    public boolean isBusy() {
        // Becomes false again only after quitAssist, which clears both flags.
        return uiShowing || inActive;
    }

    public boolean isVoiceAssistant() {
        return inActive;
    }

    public boolean isWakeUpEnabled() {
        return wakeUpEnabled;
    }

    public boolean isWatchingWakeupWord() {
        // While the assistant is active the wake word is not watched, even if wake-up is enabled.
        return wakeUpEnabled && !inActive;
    }

    /** Voice can be used once its resources are present and recording is allowed. */
    public boolean isVoiceAvailable(boolean needResources) {
        // A denial always yields false. With needResources false, only the permission counts. With
        // needResources true, downloadResources must have run first: denied=false and
        // resourcesReady=false gives false.
        return !recordPermissionDenied && (!needResources || resourcesReady);
    }

    public boolean isRecordPermissionDenied() {
        return recordPermissionDenied;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getProduct() {
        return product;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public WakeScene getWakeScene() {
        return wakeScene;
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtraScene() {
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
        // assigns the result, not here.
        return (T) extraScene;
    }

    @SuppressWarnings("unchecked")
    public <T> T getSelectedTarget() {
        return (T) selectedTarget;
    }

    public ActionResult getLastActionResult() {
        return lastActionResult;
    }

    // ---- actions ----

    /** Starts the assistant. */
    public void startAssist() {
        inActive = true;
    }

    /** Resumes the assistant for an order. */
    public void resumeAssist(String sno) {
        // The order number is stored alongside activation.
        orderSno = sno;
        inActive = true;
    }

    public void quitAssist(int reason, Context context) {
        // Clearing both flags makes isBusy false. The context is still recorded as the latest
        // display context.
        inActive = false;
        uiShowing = false;
        displayContext = context;
    }

    public void showWakeScene(Context context, String page, WakeScene scene, Object extra) {
        displayContext = context;
        wakeScene = scene;
        extraScene = extra;
        uiShowing = true;
    }

    public void showTip(String tip, boolean keepListening) {
        // This sets the text and shows the panel but leaves the active flag untouched.
        voiceText = tip;
        uiShowing = true;
    }

    public void handleActionResult(ActionResult result) {
        lastActionResult = result;
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Denied if any single result is not granted: {GRANTED, DENIED} gives true. An empty
        // result array gives false.
        boolean denied = false;
        for (int result : grantResults) {
            denied |= result != PackageManager.PERMISSION_GRANTED;
        }
        recordPermissionDenied = denied;
    }

    /**
     * Makes the assistant's resources ready and then runs the callback on the main thread. The
     * resources ship with the speech engine, so nothing is fetched.
     */
    public void downloadResources(Context context, Runnable onReady) {
        // The flag is set before the post, so the callback already sees isVoiceAvailable(true) as
        // true.
        resourcesReady = true;
        // The callback is posted rather than run inline, so it always runs on a later main-loop
        // turn, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(onReady);
    }
}
