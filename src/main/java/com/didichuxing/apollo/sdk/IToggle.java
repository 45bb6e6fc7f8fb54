package com.didichuxing.apollo.sdk;

public interface IToggle {
}
