// Stand-in for the speech SDK's DNN voice-activity engine: no native engine; behaves as the default engine stand-in (start acknowledged, no voice detected).
package vad.detect;

import com.xiaoju.speechdetect.vad.DefaultVadEngine;

public class NewDnnVadEngine extends DefaultVadEngine {
}
