// Stand-in for the voice-assistant SDK's scene command: which scene, command, country and product a recording belongs to.
package com.xiaoju.didispeech.upload;

public class SceneCommand {
    public String mId;
    public String mCommand;
    public String mCountry;
    public String mPid;

    public SceneCommand(String id, String command, String country, String pid) {
        mId = id;
        mCommand = command;
        mCountry = country;
        mPid = pid;
    }
}
