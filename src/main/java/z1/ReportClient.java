/*
 * Builds event-log records for one app context and hands them to a LogUploader bound to the report
 * URL. The constructor gathers device and app details once and keeps them in fields. logEvent,
 * logEventDetail and logCodeEvent all funnel into report, which copies those fields, the token and
 * the event ID into a new LogReportParams for each event and uploads it.
 */
package z1;

import android.content.Context;

import com.didi.greatwall.frame.report.LogReportParams;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.dfbasesdk.logupload2.LogUploader;

import dz.JsonHelper;

import device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class ReportClient {
    public final Context context;
    public final String greatId;
    public final String appKey;
    public String token;
    public String model;//型号
    public String clientOS;//器件信息
    public String appVersion;//app version
    public String userAgent;//user-agent
    public String ddfp;

    public final LogUploader sender;

    /**
     * The uploader is created and initialised before any device lookup, so sender is set even if a
     * lookup throws; fields assigned before the throwing call keep their values and the later ones
     * stay null.
     */
    public ReportClient(Context context, String token, String greatId, String appKey, String reportUrl) {

        this.context=context;
        this.token=token;

        this.greatId = greatId;
        this.appKey = appKey;
        this.sender = new LogUploader(reportUrl);
        this.sender.init(reportUrl,false);
        try{
            this.model=DeviceInfo.getOsVersion();
            this.clientOS=""+"Android "+DeviceInfo.getPackageNameFor(context);
            this.appVersion=DeviceInfo.getAppVersion(context);
            this.userAgent=String.format("Android/%s %s/%s",DeviceInfo.getPackageNameFor(context),DeviceInfo.getAppNameFor(context),appVersion);
            this.ddfp=SystemUtil.getIMEI(context);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 简单日志上报
     */
    public void logEvent(String eventId){
        logEventDetail(eventId,null);
    }

    public void logEventDetail(String eventId, Map<String,Object> detail){
        report(eventId,detail,null);
    }

    /**
     * Wraps the number in a one-entry map under the key code, so the uploaded detail is a JSON
     * object holding that code.
     */
    public void logCodeEvent(String eventId,int code){
        Map<String,Object> map=new HashMap<>();
        map.put("code",code);
        logEventDetail(eventId,map);
    }

    public void report(String eventId, Map<String,Object> detail, Map<String,Object> ext){
        LogReportParams params=new LogReportParams();
        params.greatId = greatId;
        params.token = token;
        params.eventId = eventId;
        // Every report carries this fixed SDK version string, whatever the app version is.
        params.sdkVersion = "2.0.8.37";
        params.clientOS = clientOS;
        params.appVersion = appVersion;
        params.model = model;
        params.userAgent = userAgent;
        params.ddfp = ddfp;
        // Unlike the other device fields, the brand is read again on each report.
        params.brand = DeviceInfo.getBrandName();

        // A null detail is sent as an empty JSON object rather than leaving eventDetail unset.
        if(detail!=null){
            params.eventDetail = JsonHelper.toJson(detail);
        }else{
            params.eventDetail = "{}";
        }
        if(sender!=null){
            sender.upload(params);
        }
    }



}
