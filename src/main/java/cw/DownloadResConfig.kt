/*
 * Reads the list of speech resources to download from a remote toggle's experiment parameter,
 * parsed as a JSON array of DownloadModel. Any missing step gives an empty list, never null.
 */
package cw

import analytics.JsonUtils
import com.didi.speech.res.download.DownloadModel
import com.didichuxing.apollo.sdk.Apollo

/**
 * The speech resources to download, from the toggle "speech_res_download_config": its experiment
 * parameter "res_list" holds the JSON array of models. None while the toggle is off.
 */
object DownloadResConfig {
    private const val TOGGLE = "speech_res_download_config"

    @JvmStatic
    fun fetchDownloadModels(): List<DownloadModel> {
        val toggle = Apollo.getToggle(TOGGLE)
        // An off toggle, or one with no experiment, means nothing is downloaded.
        if (!toggle.allow() || toggle.experiment == null) return emptyList()
        val json = toggle.experiment.getParam("res_list", "")
        // A null parse result also gives an empty list.
        return JsonUtils.fromJson(json, Array<DownloadModel>::class.java)?.toList() ?: emptyList()
    }
}
