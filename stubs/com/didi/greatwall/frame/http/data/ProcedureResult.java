// Stand-in for the verification-flow SDK's procedure result: the server's answer for one step, with its parameters.
package com.didi.greatwall.frame.http.data;

public class ProcedureResult {
    public ProcedureParam procedureParam;

    /** The parameters of one verification step. */
    public static class ProcedureParam {
        public int bizCode;
        public String sessionId;
        public String cardArray;
    }
}
