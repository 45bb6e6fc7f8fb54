// Stand-in for the navigation engine's native struct RGTemporaryVoice_t as plain data.
package com.didi.hawiinav.swig;

public class RGTemporaryVoice_t {
}
