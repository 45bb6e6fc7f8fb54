// Stand-in for the face-check SDK's liveness-failure report answer.
package com.didi.security.diface.fpp;

public class ReportFailedResult {
}
