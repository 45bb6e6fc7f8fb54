/*
 * Keeps one process-wide ReportClient behind a singleton and forwards every logging call to it
 * through sendEvent. init must run first: it sets up ContextHolder, builds the client from the
 * config's token, IDs and the report URL, then logs the start event. sendEvent checks the client
 * state and only reports when a client exists.
 */
package z1;

import android.content.Context;
import android.util.Log;

import o50.Preconditions;

import welnoto.ContextHolder;

import app.util6.DebugConfig;

import app.norretec.NorreTecUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志上报管理器
 */
public class ReportManager {
    public ReportClient client;
    /**
     * The nested holder is initialised on its first access, which getInstance performs, so the
     * instance is created then rather than when ReportManager loads.
     */
    public static final class InstanceHolder{
        public static final ReportManager INSTANCE=new ReportManager();
    }
    public static ReportManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public final void reportStart() {
        logEvent(ReportCodes.CODE_1);
    }
    public void init(Context context, DebugConfig config){
        ContextHolder.init(context);
        // Calling init again replaces the client, and reportStart then sends the start event once
        // more.
        client=new ReportClient(
                context,
                config.getToken(),
                config.getGreatId(),
                config.getAppKey(),
                NorreTecUrls.reportDataUrl());
        reportStart();
    }
    /**
     * 异常上报
     */
    public void reportException(Exception e) {
        Map<String,Object> detail=new HashMap<>();
        // getMessage can return null, so desc may hold null.
        detail.put("desc",e.getMessage());
        detail.put("st", Log.getStackTraceString(e));
        // Exception text travels in detail, so eventDetail carries the message and stack trace.
        sendEvent(ReportCodes.CODE_NEG110,detail,null);
    }
    public void sendEvent(String eventId, Map<String, Object> detail, Map<String, Object> ext){
        Preconditions.checkState(client!=null,"logReporter==null!!!");
        if(client!=null){
            client.report(eventId, detail, ext);
        }
    }
    /**
     * 简单日志上报
     */
    public void logEvent(String eventId){
        sendEvent(eventId,null,null);
    }

    public void logEventDetail(String eventId,Map<String,Object> detail){
        sendEvent(eventId,detail,null);
    }

    /**
     * Builds the same one-entry code map as ReportClient.logCodeEvent, but sends it through
     * sendEvent's client check.
     */
    public void logCodeEvent(String eventId,int code){
        Map<String,Object> map=new HashMap<>();
        map.put("code",code);
        sendEvent(eventId,map,null);
    }
}
