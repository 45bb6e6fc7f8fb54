// Stand-in for the speech SDK's client kinds: each names its client class in the factory's package.
package com.xiaoju.didispeech.proxy;

public enum AssistantClientType {
    DEFAULT("AssistantClient");

    public final String mClassName;

    AssistantClientType(String className) {
        mClassName = className;
    }
}
