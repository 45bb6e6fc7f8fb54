// Stand-in for the UI SDK's time picker mode: the local look (title bar) or the global one (confirm button at the bottom).
package com.didi.sdk.view;

public enum TimePickerMode {
    Local, Global
}
