// Stand-in: TODO
package com.didi.aoe.ocr;

public class BankcardInfo {
}
