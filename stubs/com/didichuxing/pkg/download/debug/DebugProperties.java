// Stand-in: TODO
package com.didichuxing.pkg.download.debug;

public class DebugProperties {
}
