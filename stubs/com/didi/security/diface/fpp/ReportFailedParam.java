// Stand-in for the face-check SDK's liveness-failure report request.
package com.didi.security.diface.fpp;

public class ReportFailedParam {
}
