/*
 * Wraps a speech client from DriverSpeechServer as a voice assistant. The constructor creates the
 * client and one listener. The listener supplies a config Intent and turns the client's numeric
 * event codes into DetectCallback calls. start and wakeUp add the user and city ids to the
 * caller's map, turn off the microphone while external recording is active, and pass the shared
 * listener to the client. stop, cancel and release just forward to the client. Every operation
 * checks client first.
 */
package voice;

import android.content.Context;
import android.content.Intent;

import com.xiaoju.didispeech.client.DriverSpeechListener;
import com.xiaoju.didispeech.client.DriverSpeechServer;
import com.xiaoju.didispeech.factory.AssistantClient;

import app.media.DrivingModeHelper;
import com.didi.map.sdk.assistant.recordsource.ExternalRecordingChecker;
import logging.LogHelper;
import account.AppInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DriverVoiceAssistant extends VoiceAssistantBase {
    public static final String TAG = "DidiVoiceAssistant";
    public AssistantClient client;

    public DriverSpeechListener listener;

    /**
     * If createClient throws, the empty catch below swallows the exception and client stays null,
     * so every public method does nothing.
     */
    public DriverVoiceAssistant(Context context,final DetectCallback detectCallback) {
        try {
            client = DriverSpeechServer.getInstance(context.getApplicationContext()).createClient("mapClient");

            listener = new DriverSpeechListener() {
                // The client calls this to get its request config. pid is 27001 while
                // DrivingModeHelper reports driving mode and 27000 otherwise, and app_param is
                // always the empty JSON object string "{}".
                @Override
                public Intent configCallBack() {
                    final Intent intent = new Intent();
                    if(DrivingModeHelper.isDrivingMode()){
                        intent.putExtra("pid", 27001);
                    }else{
                        intent.putExtra("pid", 27000);
                    }
                    intent.putExtra("app_param", new JSONObject().toString());
                    return intent;
                }

                @Override
                public void onEventStatusChange(int type, Object object) {
                    // Events are dropped when no callback was given. For code 1003, object must be
                    // a Float, because it is cast and unboxed to float. Codes not listed fall into
                    // default and are ignored.
                    if (null != detectCallback){
                        switch (type) {
                            case 1001:
                                LogHelper.getInstance().log(TAG, "Asr_Status_Ready: 1001");
                                detectCallback.onReady();
                                break;
                            case 2002:
                                detectCallback.onSessionStart();
                                break;
                            case 1003:
                                detectCallback.onVolumeChanged((float) object);
                                break;
                            case 1005:
                                LogHelper.getInstance().log(TAG, "Asr_Status_Record_End: 1005");
                                detectCallback.onRecordEnd();
                                break;
                            case 1006:
                                detectCallback.onEventStatus(object);
                                break;
                            case 1007:
                                LogHelper.getInstance().log(TAG, "Asr_Status_Results: 1007");
                                detectCallback.onResults(object);
                                break;
                            default:
                        }
                    }
                }

                // Only the error code is passed on; the description object is dropped.
                @Override
                public void onError(int errorCode,Object description) {
                    if (null != detectCallback) {
                        detectCallback.onError(errorCode);
                    }
                }
            };
        } catch (Exception e) {

        }
    }

    /**
     * Writes into the caller's map, so the added entries stay in it after the call; a null map is
     * ignored. uid and urbo come from AppInfo's current user.
     */
    public final void addCommonParams(Map params) {
        if (params == null) return;
        params.put("uid", AppInfo.getInstance().getUserInfo().getUserId());
        params.put("urbo", AppInfo.getInstance().getUserInfo().getCityId());

    }

    @Override
    public void start(Map params) {
        if (client != null) {
            // A null map is replaced so that the common params and the mic flag can still be
            // added.
            if (params == null){
                params = new HashMap();
            }

            addCommonParams(params);
            boolean isOuterRecording = ExternalRecordingChecker.isExternalRecording();
            LogHelper.getInstance().log(TAG,"startVA outerrecording="+isOuterRecording);
            // While ExternalRecordingChecker reports external recording, useMic is sent as false;
            // otherwise the key is not set and the client's default applies.
            if (isOuterRecording) {
                params.put("useMic",false);
            }
            client.start(listener, params);
        }

    }

    @Override
    public void release() {
        if (client != null) {

            LogHelper.getInstance().log(TAG, "unInitVA");
            client.release();
        }
    }

    @Override
    public void stop() {
        if (client != null) {

            LogHelper.getInstance().log(TAG, "stopVA");
            client.stop();
        }
    }

    /**
     * Does the same preparation as start, but hands off to client.startAsr instead of
     * client.start.
     */
    @Override
    public void wakeUp(Map params) {
        if (client != null) {
            if (params == null){
                params = new HashMap();
            }
            addCommonParams(params);
            boolean isOuterRecording = ExternalRecordingChecker.isExternalRecording();
            if (isOuterRecording) {
                params.put("useMic", false);
            }
            LogHelper.getInstance().log(TAG, "wakeUpVA outerrecording="+isOuterRecording);
            client.startAsr(listener, params);
        }
    }

    @Override
    public void cancel() {
        if (client != null) {

            LogHelper.getInstance().log(TAG, "cancelVA");
            client.cancel();
        }
    }


}
