/*
 * Keeps status flags as bits of one int; each flag is a separate power of two, so several states
 * can hold at once. Named helpers set, clear and test single bits through addFlag, clearFlag and
 * hasFlag. The class enforces no order between transitions, so callers decide which bits to set
 * and clear.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

public class RecordFlags {

    public static final String MODULE_NAME = "audio_record_control_module";

    //flag: ready to record,
    public final static int flagPrepared = 0x1;

    //flag: is recording
    public final static int flagRecording = 0x2;

    public boolean isRecording() {
        return hasFlag(flagRecording);
    }

    public void setRecording(){
        addFlag(flagRecording);
    }

    //flag: is paused
    public final static int flagPaused = 0x4;

    public boolean isPaused() {
        return hasFlag(flagPaused);
    }

    public void setPaused(){
        addFlag(flagPaused);
    }

    public void clearPaused(){
        clearFlag(flagPaused);
    }

    //flag: uploading
    public final static int flagUploading = 0x8;

    public boolean isUploading() {
        return hasFlag(flagUploading);
    }

    public void setUploading(){
        addFlag(flagUploading);
    }

    public void clearUploading(){
        clearFlag(flagUploading);
    }

    //flag: muted
    public final static int flagMuted = 0x10;

    public boolean isMuted() {
        return hasFlag(flagMuted);
    }

    public void setMuted(){
        addFlag(flagMuted);
    }

    public void clearMuted(){
        clearFlag(flagMuted);
    }


    //flag: error
    public final static int flagError = 0x20;

    public boolean isError() {
        return hasFlag(flagError);
    }

    public void setError(){
        addFlag(flagError);
    }

    public void clearError(){
        clearFlag(flagError);
    }


    //flag: cancelled
    public final static int flagCancelled = 0x40;

    public boolean isCancelled() {
        return hasFlag(flagCancelled);
    }

    public void setCancelled(){
        addFlag(flagCancelled);
    }

    public void clearCancelled(){
        clearFlag(flagCancelled);
    }

    /**
     * Toggled through lock and unlock instead of set and clear methods, but it is stored in the
     * same int as the other bits.
     */
    public final static int flagLocked = 0x80;

    public boolean isLocked() {
        return hasFlag(flagLocked);
    }

    public void lock(){
        addFlag(flagLocked);
    }

    public void unlock(){
        clearFlag(flagLocked);
    }

    //储存flag，通过二进制来存储
    public int flags;


    /**
     * 设置当前状态的flag
     * @param flag flag type
     */
    public final void addFlag(int flag){
        // Bitwise OR leaves the other bits untouched, so setting a flag that is already set
        // changes nothing; for example, flags 0x2 with 0x8 added becomes 0xA.
        flags |= flag;
    }

    /**
     * 清除当前状态的flag
     * @param flag flag type
     */
    public final void clearFlag(int flag){
        // AND with the complement clears only the given bits: 0xA cleared of 0x8 leaves 0x2, and
        // clearing a bit that is not set changes nothing.
        flags &= ~flag;
    }

    /**
     * 判断是否包含某个flag
     * @param flag flag type
     * @return 是否包含
     */
    public final boolean hasFlag(int flag){
        // True if any bit of the argument is set, so a combined mask such as flagPaused |
        // flagError tests for either state, not both; an argument of 0 always gives false.
        return (flag & flags)!=0;
    }
}
