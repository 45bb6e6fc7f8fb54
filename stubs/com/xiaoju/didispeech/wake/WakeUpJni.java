// Stand-in: TODO
package com.xiaoju.didispeech.wake;

public class WakeUpJni {
}
