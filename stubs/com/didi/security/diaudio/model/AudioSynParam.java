// Stand-in: TODO
package com.didi.security.diaudio.model;

public class AudioSynParam {
}
