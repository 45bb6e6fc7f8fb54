// TODO stand-in comment
package com.didi.nav.sdk.driver.utils;

public class DriverSettingFunctions {
}
