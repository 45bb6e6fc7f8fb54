package com.didi.safety.onesdk.business;

public class BuryPoint {
}
