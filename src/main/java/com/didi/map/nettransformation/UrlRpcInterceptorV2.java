package com.didi.map.nettransformation;

public class UrlRpcInterceptorV2 {
}
