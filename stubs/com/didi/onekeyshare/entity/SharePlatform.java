// Stand-in: TODO
package com.didi.onekeyshare.entity;

public enum SharePlatform {
    ;
}
