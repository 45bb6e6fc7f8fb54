// Stand-in for the tracking SDK's HTTP error: what a failed tracking request reports.
package com.didichuxing.tracklib.component.http;

public class ErrorBean {
}
