// Stand-in for the speech SDK's synthesis task that its listeners are told about; no engine, no members called.
package com.didi.speechsynthesizer.data;

public abstract class BaseSynthesisTask {
}
