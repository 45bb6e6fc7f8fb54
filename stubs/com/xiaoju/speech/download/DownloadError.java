// Stand-in: TODO
package com.xiaoju.speech.download;

public enum DownloadError {
    ;
}
