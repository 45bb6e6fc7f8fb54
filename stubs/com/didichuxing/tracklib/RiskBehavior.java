// Stand-in for the trip-safety tracking SDK's kinds of risky driving that checkers report.
package com.didichuxing.tracklib;

public enum RiskBehavior {
    ACCELERATION
}
