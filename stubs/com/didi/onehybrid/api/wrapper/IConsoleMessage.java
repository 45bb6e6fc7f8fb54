// Stand-in: TODO
package com.didi.onehybrid.api.wrapper;

public interface IConsoleMessage {
}
