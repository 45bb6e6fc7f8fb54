// Stand-in for the security SDK's web bridge module: the pages' calls have no methods here.
package com.didi.security.wireless.adapter;

public class WSGHybridModule {
}
