// Stand-in for the speech SDK's native voice-activity detector: there is no native engine, so every call succeeds and no voice is ever detected.
package com.xiaoju.speechdetect.vad;

public class vadJni {

    /** init */
    public int hundredfortysixvfqscxo() {
        return 0;
    }

    /** set one parameter */
    public int hundredfortysixxjszjwu(int key, int value) {
        return 0;
    }

    /** detect on samples: 0, no voice */
    public int hundredfortysixvetqbii(short[] samples, int count) {
        return 0;
    }

    /** feed bytes */
    public int hundredfortysixrvseh(byte[] buffer, int size) {
        return 0;
    }

    /** status */
    public int hundredfortysixcbqpdmuw() {
        return 0;
    }

    /** reset */
    public int zenmetec() {
        return 0;
    }

    /** release */
    public int hundredfortysixebeuzzxc() {
        return 0;
    }
}
