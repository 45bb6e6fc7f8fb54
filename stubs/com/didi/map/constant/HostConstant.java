// Stand-in for the map SDK's host constants: whether the route server's answers come encrypted (this stand-in's route answers are plain).
package com.didi.map.constant;

public class HostConstant {
    public static boolean ISENCRYPT = false;
}
