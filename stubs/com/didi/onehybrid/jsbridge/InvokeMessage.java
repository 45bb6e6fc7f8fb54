// Stand-in for the hybrid container's JS bridge call: the module, method and arguments of one call from a page.
package com.didi.onehybrid.jsbridge;

public class InvokeMessage {
    public String module;
    public String method;
    public String args;
}
