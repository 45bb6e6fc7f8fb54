// Stand-in for the navigation SDK's vendor navigation adapter contract (the adapter the delegate factory builds).
package com.didi.common.navigation.internal.navi;

public interface INavigationDelegate {
}
