// Stand-in: TODO
package com.didi.onekeyshare.entity;

public class OneKeyShareInfo {
}
