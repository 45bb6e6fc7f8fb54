/*
 * A mutable holder with non-null defaults, so any field that is not set reads as an empty string
 * or 0; only modelInfo can be null.
 */
package com.didi.speech.res.download

/**
 * One speech resource of the download config: its type and version, where to fetch its zip (url,
 * md5), the resource's name inside the zip, the mode that downloads it (0 any, 1 at launch, 2 on
 * demand), the lowest SDK version it runs on and its model info (JSON of the stored record).
 */
class DownloadModel {
    var resType: String = ""
    var version: Int = 0
    var url: String = ""
    var md5: String = ""
    var resName: String = ""
    var mode: Int = 0
    var minSDK: Int = 0
    var modelInfo: String? = null
}
