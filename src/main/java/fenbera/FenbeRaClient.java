/*
 * Keeps one lazily created client that uploads EidLogParam records through a LogUploader. The
 * constructor first registers PUBLIC_KEY under the URL formed by REPORT_URL plus reportTopic, then
 * builds the uploader for that same URL. report passes each non-null record to that uploader.
 */
package fenbera;

import androidx.annotation.NonNull;

import com.didichuxing.dfbasesdk.logupload2.LogUploader;
import com.didichuxing.security.eid.report.EidLogParam;

import java.util.HashMap;

public final class FenbeRaClient {

    /**
     * Key text registered with LogUploader under the concatenated report URL.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDiZdxEXDa2Fg9xwu16TL8jlr1l\n" +
            "REeLokkHMrRw0e3rysHYO4rXMpfDHI+dEhzvipXaBfU+XrMPM3oOlYO61svYuInc\n" +
            "platu04on1JgciH4TQ0IHHayQEyptZnhisDg2prCBKCUT5+3nthgmQVzdq3pyxHP\n" +
            "d7de9QT4vAm/xrDHZQIDAQAB";
    public static final String REPORT_URL = "https://security.example/sec/risk-gateway/common/";
    public static final String reportTopic =  "dd_eid_report_sdk_data_digital";
    public static volatile FenbeRaClient instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from each constructing one.
     */
    public static FenbeRaClient getInstance() {
        if (instance == null) {
            synchronized (FenbeRaClient.class) {
                if (instance == null) {
                    instance = new FenbeRaClient();
                }
            }
        }
        return instance;
    }

    public LogUploader reporter;

    public FenbeRaClient() {
        // Registers the public key used for uploads to the report endpoint
        LogUploader.registerKey(REPORT_URL + reportTopic, PUBLIC_KEY);
        reporter = createReporter();
    }


    public void report(@NonNull EidLogParam logParam) {
        if (logParam == null) {
            return;
        }
        if (reporter != null) {
            reporter.upload(logParam);
        }
    }

    /**
     * Sends an empty header map, so the uploader gets only the URL as configuration.
     */
    public final LogUploader createReporter() {
        final HashMap<String, Object> header = new HashMap<>();
        return new LogUploader(REPORT_URL + reportTopic, header);
    }

}
