/*
 * Drives the countdown display for one traffic light on a route. Light events show, update or hide
 * the light, and scheduleCurrentPhase picks the phase for the current second of the day and starts
 * a PhaseCycler. The cycler walks the green, yellow and red segments on a one-second timer and
 * calls notifyLight on each tick, which builds a MapMessage.LightRequest and hands it to the
 * inherited notifyListener. The fields redLightSeen, greenStarted, lastUpdateTime, resReady and
 * needsRefresh carry state between ticks and restarts, and hide and reset clear them and cancel
 * pending callbacks.
 */
package com.didi.hawiinav.light;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HandlerTimerAccurate;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.common.utils.TimeTips;
import com.didi.hawiinav.light.TrafficLightCountdownData.LightHideReasonEnum;
import com.didi.map.base.bubble.BubbleConfig;
import com.didichuxing.apollo.sdk.Apollo;

public class RouteTrafficLight extends AbstractTrafficLightSource {

    /**
     * Stored into the inherited state; notifyLight treats 3 or 0 as not shown, so the next tick
     * after a hide is sent with status 1 (show) rather than 2 (update).
     */
    public static final int STATE_HIDDEN = 3;
    /**
     * Ticks normally arrive every 1000 ms, so a longer gap than this between two ticks makes
     * notifyLight assume the device slept and restart from the clock.
     */
    public static final long sleepThresholdMs = 2000;
    /**
     * Set by showLight and updateLight; scheduleCurrentPhase, notifyLight, sendHideStatus and
     * hideWithReason dereference it without a null check, so it must be set before they run.
     */
    public TrafficLightCountdownData lightData;
    /**
     * The running cycler, or null once stopCycle has run; scheduleCurrentPhase always stops the
     * old one before assigning a new one.
     */
    public PhaseCycler countdownTimer;

    public int routeIndex;
    /**
     * Used only for the one-second delayed reschedule after a phase update; hide and reset clear
     * it so a pending reschedule is dropped.
     */
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a red tick is shown; startCycle reads it to allow the green segment when green is
     * gated.
     */
    public boolean redLightSeen = false;
    /**
     * Set by handleCycleEnd when a red segment finishes, sent with the next tick, and cleared
     * again by the next red, yellow or green tick.
     */
    public boolean greenStarted = false;
    /**
     * Realtime of the last notified tick; 0 means no tick since stopCycle, which turns the sleep
     * check off.
     */
    public long lastUpdateTime;
    /**
     * Whether the last tick found a resource path; a false-to-true change turns the next update
     * into a show.
     */
    public boolean resReady = false;
    /**
     * Set by restart and sent with the next successful tick, which then clears it.
     */
    public boolean needsRefresh = false;

    public final void log(String str) {
        HWLog.log("RouteTrafficLight", routeIndex + " " + str);
    }

    /**
     * Stops the cycler before the hide message is sent, and sets state to hidden even when
     * sendHideStatus sent nothing, so the next tick is treated as a fresh show.
     */
    public final void hide() {
        log("hide");
        redLightSeen = false;
        greenStarted = false;
        stopCycle();
        onNoFitPhase();
        mainHandler.removeCallbacksAndMessages(null);
        state = STATE_HIDDEN;
    }

    public final void onNoFitPhase() {
        log("noFitPhase");
        sendHideStatus();
        greenStarted = false;
    }

    /**
     * Resetting lastUpdateTime keeps the first tick after a restart from looking like a long
     * sleep.
     */
    public final void stopCycle() {
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
        lastUpdateTime = 0;
    }

    /**
     * Reads the status, remaining seconds and red duration from the cycler before hide() discards
     * it, which is why onLightEvent calls this first; with no cycler each value reports as 0.
     */
    public final void hideWithReason(LightHideReasonEnum lightHideReasonEnum) {
        log("hideToOmega:" + isActive() + " " + lightHideReasonEnum);
        if (isActive()) {
            int status = (countdownTimer == null ? 0 : countdownTimer.getCycleState());
            TrafficLightCountdownData.Phase phase = (countdownTimer == null ? null : countdownTimer.getPhaseOf());
            int totalSeconds = (phase == null ? 0 : phase.redDuration);
            int countdownSec = (countdownTimer == null ? 0 : countdownTimer.getRemainingSeconds());
            int reason = hideReasonToState(lightHideReasonEnum);
            MonitorReporter.reportLightStatus(lightData.latLng, lightData.nodeId, mapLightCode(lightData.type), lightData.lightCount , lightData.getLaneCount(), status, countdownSec,
                    totalSeconds, lightData.special, reason);
        }
    }

    /**
     * Pass maps to 1, Offline or PhaseUpdate to 2, and any other reason, including null, to 3.
     */
    public final int hideReasonToState(LightHideReasonEnum reason) {
        if (LightHideReasonEnum.TrafficLightHideReason_Pass == reason) {
            return 1;
        }
        if (LightHideReasonEnum.TrafficLightHideReason_Offline == reason ||
                LightHideReasonEnum.TrafficLightHideReason_PhaseUpdate == reason) {
            return 2;
        }
        return 3;
    }

    /**
     * The hide request carries only the z index and rotation, and nothing is sent unless
     * isActive() holds.
     */
    public final void sendHideStatus() {
        if (isActive()) {
            log("hideLastPhaseStatus:" + state);
            super.notifyListener(STATE_HIDDEN, new MapMessage.LightRequest.LightRequestBuilder()
                    .setZIndex(routeIndex)
                    .setRotation(lightData.special).build());
            state = STATE_HIDDEN;
        }
    }

    /**
     * Event type 1 shows, 3 reports and hides, 2 updates; any other type is ignored.
     */
    public void onLightEvent(LightEvent newEvent) {
        if (newEvent == null) {
            log("update-newEvent=null");
            return;
        }
        int evtType = newEvent.eventType;
        if (1 == evtType) {
            showLight(newEvent.countdownData);
        } else if (3 == evtType) {
            hideWithReason(newEvent.getHideReason());
            hide();
        } else if (2 == evtType) {
            updateLight(newEvent.countdownData);
        }
    }

    public final void redLightWillGreen() {
        log("redLightWillGreen:");
    }

    /**
     * Runs in one of two modes. The cyclic one starts at elapsedSeconds into a cycle and steps
     * through its segments. The other is used before the phase starts: it waits for the red
     * segment that ends at phaseStart.
     */
    public class PhaseCycler {
        public static final int MS_PER_SECOND = 1000;
        public final boolean greenOverlap;
        public final boolean isCanShowGreen;
        public final boolean cyclic;
        @NonNull
        public final Handler handler = new Handler();
        /**
         * Offset into the cycle; each finished segment adds its length, so the next startCycle
         * picks the following segment.
         */
        public int elapsedSeconds;
        /**
         * 0 before any segment runs, then 1 for green, 2 for yellow and 3 for red; these numbers
         * go out as the light status.
         */
        public int cycleState = 0;
        public HandlerTimerAccurate timer;
        public int remainingSeconds;
        @NonNull
        public final TrafficLightCountdownData.Phase phase;
        public final int cycleStartTime;
        /**
         * Second of the day at which the phase, offset included, starts; only the non-cyclic mode
         * uses it.
         */
        public int phaseStart;

        public PhaseCycler(boolean greenOverlap, @NonNull TrafficLightCountdownData.Phase phase,
                           int cycleStartTime, int elapsedSeconds, boolean isCanShowGreen) {
            cyclic = true;
            this.greenOverlap = greenOverlap;
            this.phase = phase;
            this.cycleStartTime = cycleStartTime;
            this.elapsedSeconds = elapsedSeconds;
            this.isCanShowGreen = isCanShowGreen;
        }

        public PhaseCycler(TrafficLightCountdownData.Phase phase,
                           int cycleStartTime, int phaseStart, boolean isCanShowGreen) {
            this.cyclic = false;
            this.greenOverlap = false;
            this.cycleStartTime = cycleStartTime;
            this.phaseStart = phaseStart;
            this.phase = phase;
            this.isCanShowGreen = isCanShowGreen;
        }

        /**
         * After red the whole schedule is recomputed from the clock, which also moves on to the
         * next cycle; after green or yellow, start() runs again with the advanced offset.
         */
        public final void handleCycleEnd() {
            if (3 == cycleState) {
                greenStarted = true;
                scheduleCurrentPhase();
            } else if (1 == cycleState ||
                    2 == cycleState) {
                start();
            }
        }

        /**
         * False only when green is gated and the state is green; it is sent as the visible flag.
         */
        public final boolean canShowGreenAt(int state) {
            return !isCanShowGreen || 1 != state;
        }

        /**
         * Clearing the handler first leaves a single pending wait; when it fires, a red countdown
         * of totalSeconds begins.
         */
        public final void waitForRed(int secondsToRed, int totalSeconds) {
            log("RedYellowGreenCycle-waitRed:" + secondsToRed + " " + totalSeconds);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cycleState = 3;
                    startTimer(totalSeconds);
                }
            }, secondsToRed * 1000);
        }

        public final void startCycle() {
            // An offset outside the cycle starts nothing and leaves the display as it was.
            if (elapsedSeconds < 0 || elapsedSeconds >= phase.cycleLength) {
                return;
            }
            int duration = 0;
            int greenStart = 0;
            int greenEnd = phase.greenDuration;
            int yellowEnd = greenEnd + phase.yellowDuration;
            int redEnd = phase.cycleLength;
            int redStart = redEnd - phase.redDuration;
            // Green may always be shown unless it is gated on a red light having been seen first
            boolean canShowGreen = !isCanShowGreen || redLightSeen;
            log("greenStart:" + greenStart + " " + greenEnd +
                    " yellow:" + greenEnd + " " + yellowEnd +
                    " red:" + redStart + " " + redEnd + " cycleStartTime:" + cycleStartTime +
                    " isCanShowGreen:" + canShowGreen);
            // Example with green 30, yellow 3, red 27 and cycle 60: offset 10 gives green for 20
            // s, and offset 45 gives red (redStart 33) for 15 s. Yellow is chosen only when
            // greenOverlap is set.
            if (canShowGreen && elapsedSeconds >= 0 && elapsedSeconds < greenEnd) {
                cycleState = 1;
                duration = greenEnd - elapsedSeconds;
            } else if (greenOverlap && greenEnd <= elapsedSeconds && elapsedSeconds < yellowEnd) {
                cycleState = 2;
                duration = yellowEnd - elapsedSeconds;
            } else if (redStart <= elapsedSeconds && elapsedSeconds < redEnd) {
                cycleState = 3;
                duration = redEnd - elapsedSeconds;
            } else {
                sendHideStatus();
                int waitRed = redStart - elapsedSeconds;
                log("RedYellowGreenCycle-waitRed:" + waitRed);
                waitForRed(waitRed, phase.redDuration);
                return;
            }
            log("RedYellowGreenCycle-start:" + phase.greenDuration +
                    " " + phase.yellowDuration + " " + phase.redDuration + " " +
                    elapsedSeconds + " " + cycleState + " " + duration);
            if (duration < 0) {
                return;
            }
            startTimer(duration);
        }

        /**
         * The timer fires every second from now, and each firing is posted to the handler. With
         * startSeconds 3 the ticks show 3, 2 and 1, and the fourth ends the segment and advances
         * elapsedSeconds. cancelTimer also drops any pending red wait.
         */
        public final void startTimer(final int startSeconds) {
            remainingSeconds = startSeconds;
            cancelTimer();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (remainingSeconds <= 0) {
                                cancelTimer();
                                elapsedSeconds += startSeconds;
                                handleCycleEnd();
                            } else {
                                notifyLight(cycleState, lightData.type, remainingSeconds, canShowGreenAt(cycleState), greenStarted, isCanShowGreen);
                                remainingSeconds--;
                            }
                        }
                    });
                }
            };
            timer = new HandlerTimerAccurate();
            timer.schedule(task, 0L, MS_PER_SECOND);
        }

        public void start() {
            if (cyclic) {
                startCycle();
            } else {
                startPhaseFromNow();
            }
        }

        /**
         * Example with phaseStart 36000 and red 40: at 35970 the light is already in the red
         * before the start, so red counts down 30 s at once. At 35900 it hides, waits 60 s, then
         * counts down 40 s.
         */
        public final void startPhaseFromNow() {
            final TimeTips timeTips = new TimeTips();
            int currentPos = timeTips.getSecondsOfDay();
            int secondsToRed = currentPos - (phaseStart - phase.redDuration);
            if (secondsToRed >= 0) {
                waitForRed(0,  phaseStart - currentPos);
                return;
            }
            sendHideStatus();
            int secToRed = Math.abs(secondsToRed);
            waitForRed(secToRed, phase.redDuration);
        }

        public void stop() {
            cancelTimer();
        }

        /**
         * The timer reference is kept after cancel; removing the handler callbacks also drops
         * ticks that were queued but not yet run.
         */
        public final void cancelTimer() {
            if (timer != null) {
                timer.cancel();
            }
            handler.removeCallbacksAndMessages(null);
        }

        int getCycleState() {
            return cycleState;
        }

        int getRemainingSeconds() {
            return remainingSeconds;
        }

        public TrafficLightCountdownData.Phase getPhaseOf() {
            return phase;
        }
    }


    /**
     * Returns Integer.MAX_VALUE when cycle lengths differ or no common cycle start is found, and
     * -1 when the new window starts or ends earlier. Otherwise it returns the smallest gap between
     * cycle starts, allowing one cycle of shift either way. Example with cycle 60, starts 100 and
     * 155, at second 200: starts 160 and 155 give 5.
     */
    public final int phaseOffsetDiff(int curSecondsOfDay, @NonNull TrafficLightCountdownData.Phase oldPhase, @NonNull TrafficLightCountdownData.Phase newPhase) {
        int cycleLen = oldPhase.cycleLength;
        int newCycleLen = newPhase.cycleLength;
        if (cycleLen != newCycleLen) {
            return Integer.MAX_VALUE;
        }
        if (oldPhase.startMinute > newPhase.startMinute || oldPhase.endMinute > newPhase.endMinute) {
            log("old =" + oldPhase + "==new==" + newPhase);
            return -1;
        }
        int nearbyCycleStart1 = cycleStartOf(oldPhase, curSecondsOfDay);
        int nearbyCycleStart2 = cycleStartOf(newPhase, curSecondsOfDay);
        // Steps forward one cycle at a time until both phases have begun. The loop gives up once
        // it passes the end of newPhase.
        while (nearbyCycleStart1 < 0 || nearbyCycleStart2 < 0) {
            curSecondsOfDay += newCycleLen;
            nearbyCycleStart1 = cycleStartOf(oldPhase, curSecondsOfDay);
            nearbyCycleStart2 = cycleStartOf(newPhase, curSecondsOfDay);
            if (curSecondsOfDay > newPhase.endMinute * 60) {
                break;
            }
        }
        if (nearbyCycleStart1 < 0 || nearbyCycleStart2 < 0) {
            log("offset nearby start error=" + nearbyCycleStart1 + "=" + nearbyCycleStart2);
            return Integer.MAX_VALUE;
        }
        // Comparing against the new start one cycle earlier and one cycle later counts a shift of
        // almost a whole cycle as small.
        int diff = nearbyCycleStart1 - nearbyCycleStart2;
        int diff2 = nearbyCycleStart1 - (nearbyCycleStart2 - newCycleLen);
        int diff3 = nearbyCycleStart1 - (nearbyCycleStart2 + newCycleLen);
        return Math.min(Math.min(Math.abs(diff2), Math.abs(diff)), Math.abs(diff3));
    }

    /**
     * Java division truncates toward zero, so a time less than one cycle before the start still
     * gives index 0 and returns the start itself; only a full cycle or more before gives -1.
     */
    public final int cycleStartOf(TrafficLightCountdownData.Phase phase, int curSecond) {
        int phaseStart = phase.getStartWithOffset();
        int nearbyCycleStartIndex = cycleIndexOf(curSecond, phaseStart, phase);
        if (nearbyCycleStartIndex < 0) {
            return -1;
        }
        return phaseStart + (nearbyCycleStartIndex * phase.cycleLength);
    }
    public final int cycleIndexOf(final int secondsOfDay, final int phaseStart, final TrafficLightCountdownData.Phase phase) {
        return (secondsOfDay - phaseStart) / phase.cycleLength;
    }

    /**
     * No old phase at the current second means no change. A missing new phase, a different type or
     * node, or different durations mean a change, and so does an offset drift over 3 s; the -1
     * from phaseOffsetDiff does not count.
     */
    public final boolean isDataChanged(@NonNull TrafficLightCountdownData oldLight, @NonNull TrafficLightCountdownData newLight) {
        TimeTips timeTips = new TimeTips();
        int secondsOfDay = timeTips.getSecondsOfDay();
        TrafficLightCountdownData.Phase oldPhase = oldLight.findPhaseAt(secondsOfDay);
        TrafficLightCountdownData.Phase newPhase = newLight.findPhaseAt(secondsOfDay);
        if (oldPhase == null) {
            return false;
        }
        if (newPhase == null) {
            log("new phase not fit");
            return true;
        }
        if (newLight.type != oldLight.type ||
                !TextUtils.equals(newLight.nodeId, oldLight.nodeId)) {
            log("light phase update");
            return true;
        }
        if (oldPhase.cycleLength != newPhase.cycleLength || oldPhase.redDuration != newPhase.redDuration ||
                oldPhase.greenDuration != newPhase.greenDuration || oldPhase.yellowDuration != newPhase.yellowDuration) {
            log("light phase update");
            return true;
        }
        int phaseDiff = phaseOffsetDiff(secondsOfDay, oldPhase, newPhase);
        if (phaseDiff > 3) {
            log("offset over=:" + phaseDiff);
            return true;
        }
        return false;
    }

    /**
     * Null data or empty lane info is ignored. Otherwise the old display is hidden and the old
     * cycler and gating flags are cleared before the new schedule starts.
     */
    public final void showLight(TrafficLightCountdownData light) {
        if (light == null) {
            return;
        }
        log("show:" + light.toString());
        if (ViewUtils.Holder.isNullOrEmpty(light.laneInfos)) {
            log("show-empty");
            return;
        }
        sendHideStatus();
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
        redLightSeen = false;
        greenStarted = false;
        lightData = light;
        scheduleCurrentPhase();
    }

    /**
     * No data yet starts at once. Changed phases report, hide and reschedule after 1000 ms. Other
     * differences, or equal data, restart only when shrink changes.
     */
    public final void updateLight(TrafficLightCountdownData light) {
        if (light == null) {
            return;
        }
        boolean restart = false;
        if (lightData == null) {
            lightData = light;
            restart = true;
        } else if (isDataChanged(lightData, light)) {
            hideWithReason(LightHideReasonEnum.TrafficLightHideReason_PhaseUpdate);
            hide();
            lightData = light;
            // hide() has already cleared mainHandler, so this delayed reschedule is not removed by
            // it.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleCurrentPhase();
                }
            }, 1000);
            restart = false;
            log("update rest imm=" + light.toString());
        } else if (!lightData.equals(light)) {
            log("update data: " + light.toString() + " " + lightData.shrink + " " + light.shrink);
            restart = (lightData.shrink != light.shrink);
            lightData = light;
        } else {
            log("update Shrink:" + lightData.shrink + " " + light.shrink);
            restart = (lightData.shrink != light.shrink);
            lightData.distance = light.distance;
            lightData.shrink = light.shrink;
        }
        if (restart) {
            scheduleCurrentPhase();
        }
    }

    /**
     * The handler queues the first tick, so it runs after needsRefresh is set here and carries the
     * flag.
     */
    public final void restart() {
        stopCycle();
        scheduleCurrentPhase();
        needsRefresh = true;
    }

    /**
     * Example with firstRedToGreen 36000, cycle 60 and now 36130: index 2, tail 10 and cycle start
     * 36120, so a cyclic cycler starts 10 s into its cycle. A phase not yet started gets the
     * waiting cycler instead.
     */
    public final void scheduleCurrentPhase() {
        final TimeTips timeTips = new TimeTips();
        int secondsOfDay = timeTips.getSecondsOfDay();
        TrafficLightCountdownData.Phase currentLightPhase = lightData.findPhaseAt(timeTips.getSecondsOfDay());
        if (currentLightPhase == null) {
            log("null == currentLightPhase");
            onNoFitPhase();
            return;
        }
        boolean canShowGreen = lightData.isGreenEnabled();
        final int firstRedToGreen = currentLightPhase.getStartWithOffset();
        if (firstRedToGreen <= secondsOfDay) {
            int cycleIndex = cycleIndexOf(secondsOfDay, firstRedToGreen, currentLightPhase);
            int tail = (secondsOfDay - firstRedToGreen) % currentLightPhase.cycleLength;
            int nearbyCycleStartTime = firstRedToGreen + (cycleIndex * currentLightPhase.cycleLength);
            log("firstRedToGreen:" + firstRedToGreen + " secondsOfDay:" +secondsOfDay +
                    " cycleIndex:" + cycleIndex + " tail:" + tail + " nearbyCycleStartTime:" + nearbyCycleStartTime);
            // Only logged; the cycler is started the same way whether or not the phase has run
            // past its end.
            if (currentLightPhase.isOverPhase(nearbyCycleStartTime + tail)) {
                int overTime = currentLightPhase.endMinute * 60 - secondsOfDay;
                log("overPhase:" + overTime);
            }
            stopCycle();
            // greenOverlap receives !canShowGreen, while the gating flag receives canShowGreen
            // itself.
            countdownTimer = new PhaseCycler(!canShowGreen, currentLightPhase, nearbyCycleStartTime, tail, canShowGreen);
            countdownTimer.start();
        } else {
            stopCycle();
            int startTime = currentLightPhase.startMinute * 60;
            countdownTimer = new PhaseCycler(currentLightPhase, startTime, firstRedToGreen, canShowGreen);
            countdownTimer.start();
        }
    }

    /**
     * msgStatus 1 means first show after hidden or initial state, and 2 an update. Statuses other
     * than 1 to 3 are only logged.
     */
    public final void notifyLight(int lightStatus, int orientation, int countDown, boolean canShowGreen,
                             boolean greenStarted, boolean isCanShowGreen) {
        int msgStatus = 0;
        if (state == STATE_HIDDEN || state == 0) {
            msgStatus = 1;
        } else {
            msgStatus = 2;
        }
        if (3 == lightStatus ||
                1 == lightStatus ||
                2 == lightStatus) {
            if (3 == lightStatus) {
                redLightSeen = true;
            }
            // A gap over 2000 ms since the previous tick restarts from the clock and drops this
            // tick, leaving state unchanged.
            if (lastUpdateTime != 0
                    && (SystemClock.elapsedRealtime() - lastUpdateTime) > sleepThresholdMs) {
                log(" sleep long restart");
                restart();
                return;
            }
            lastUpdateTime = SystemClock.elapsedRealtime();
            if (3 == lightStatus ||
                    2 == lightStatus) {
                greenStarted = false;
            }
            int direction = mapLightCode(orientation);
            String resPath = (BubbleConfig.enabled
                    ? LightResourceManager.Holder.getBubbleInstance()
                    : LightResourceManager.Holder.getInstance()).getResPath();
            MapMessage.LightRequest request = new MapMessage.LightRequest.LightRequestBuilder().setWidth(lightStatus)
                    .setDirection(direction)
                    .setCount(countDown)
                    .setOffsetY(lightData.distance)
                    .setVisible(canShowGreen)
                    .setDraggable(greenStarted)
                    .setFlat(isCanShowGreen)
                    .setPosition(lightData.latLng)
                    .setResPath(resPath)
                    .setNeedsRefresh(needsRefresh)
                    .setZIndex(routeIndex)
                    .setShrink(lightData.shrink)
                    .setRotation(lightData.special).build();
            // Counts of 999 or more are dropped before state, greenStarted or the listener are
            // touched.
            if (countDown >= 999) {
                log("light second invalid");
                return;
            }
            if (1 == lightStatus && greenStarted) {
                redLightWillGreen();
                this.greenStarted = false;
            }
            // With no resource path nothing is sent. When a path returns, an update is upgraded to
            // a show so the listener redraws from scratch.
            if (TextUtils.isEmpty(resPath)) {
                log("traffic res invalid");
                resReady = false;
                return;
            } else {
                if (!resReady && msgStatus == 2) {
                    log("res ready reset show");
                    msgStatus = 1;
                }
                resReady = true;
            }
            needsRefresh = false;
            super.notifyListener(msgStatus, request);
            // On a show, when the remote toggle allows, the sample is reported with d, the seconds
            // between the device clock and TimeTips.NTP_TIME advanced by elapsedRealtime since
            // TimeTips.NTP_BOOST_TIME.
            if (msgStatus == 1 &&
                    !TextUtils.isEmpty(resPath)) {
                long moment = TimeTips.NTP_TIME + SystemClock.elapsedRealtime() - TimeTips.NTP_BOOST_TIME;
                double d = (double) (System.currentTimeMillis() - moment) / 1000;
                if (Apollo.getToggle("map_trafficlight_sample").
                        allow())
                    MonitorReporter.reportLightSample(lightData.latLng, lightData.nodeId, mapLightCode(orientation), lightData.lightCount,
                            lightStatus, countDown, d + "", TimeTips.isNtpAvailable(), lightData.getLaneCount(), lightData.special); // 上报灯的准确性
            }
            log(String.format("update light notify = %1$s, light= %2$s, dir = %3$s, count = %4$s", msgStatus, lightStatus, direction, countDown));
        } else {
            log("Unknow light");
        }
        // Early returns above skip this, so state changes only when a tick is sent or the status
        // is unknown.
        state = msgStatus;
    }

    // Maps a raw light direction code to the display direction code
    public static int mapLightCode(int light) {
        // 0 maps to 1, 1 to 3 map to 3, 5 to 7 map to 2, 4 or 14 map to 4, and any other code maps
        // to 0.
        if (0 == light) {
            return 1;
        } else if (1 == light || 2 == light || 3 == light) {
            return 3;
        } else if (5 == light || 6 == light || 7 == light) {
            return 2;
        } else if (4 == light || 14 == light) {
            return 4;
        }
        return 0;
    }

    /**
     * Unlike hide, sends no hide message and sets state to 0, which notifyLight also treats as not
     * shown.
     */
    public void reset() {
        mainHandler.removeCallbacksAndMessages(null);
        stopCycle();
        state = 0;
        redLightSeen = false;
        greenStarted = false;
    }

    /**
     * routeIndex becomes the z index of every request and prefixes each log line.
     */
    public RouteTrafficLight(int routeIndex) {
        this.routeIndex = routeIndex;
    }

}
