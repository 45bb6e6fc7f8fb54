package com.didi.security.wireless.adapter;

public class SecurityWrapper {
}
