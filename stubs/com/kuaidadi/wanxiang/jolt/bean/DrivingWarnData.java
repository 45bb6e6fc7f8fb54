// Stand-in for the driving-warning SDK's warning data bean (handed to warning listeners).
package com.kuaidadi.wanxiang.jolt.bean;

public class DrivingWarnData {
}
