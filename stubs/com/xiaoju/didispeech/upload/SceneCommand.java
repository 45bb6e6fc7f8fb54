// Stand-in: TODO
package com.xiaoju.didispeech.upload;

public class SceneCommand {
}
