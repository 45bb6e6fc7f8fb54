// Stand-in for the navigation engine's native struct RGVoiceOnLineComposePara_t as plain data.
package com.didi.hawiinav.swig;

public class RGVoiceOnLineComposePara_t {
}
