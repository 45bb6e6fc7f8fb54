// TODO stand-in comment
package com.didi.nav.sdk.driver.utils;

public class DriverReportFunctions {

    public static void reportMapReady(android.content.Context context) { // ret?
        
    }
}
