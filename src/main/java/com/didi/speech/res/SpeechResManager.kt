/*
 * Gives one lazily created shared instance for speech resources. init prepares the SpeechResSP
 * store and the download manager, then starts a download. Each getter reads a resource record from
 * SpeechResSP and checks whether a file exists at its path. If the file is missing and
 * needDownload is true, the getter asks the download manager to fetch that resource type, and it
 * logs how long the lookup took.
 */
package com.didi.speech.res

import android.content.Context
import analytics.VersionUtil
import com.didi.speech.res.download.SpeechResDownloadManager
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResSP
import com.didi.speech.res.store.TTSRes
import java.io.File

class SpeechResManager private constructor() {

    private lateinit var appContext: Context

    fun init(context: Context) {
        appContext = context.applicationContext
        VersionUtil.setEnabled(true)
        SpeechResSP.instance.init(context)
        VersionUtil.log("speech res init")
        SpeechResDownloadManager.instance.initialize(context)
        SpeechResDownloadManager.instance.startDownloadRes()
    }

    /**
     * 耗时操作
     */
    fun getAssistantRes(resType: String, needDownload: Boolean = true): AssistantRes {
        val time = System.currentTimeMillis()
        val assistantRes = SpeechResSP.instance.getAssistantRes(resType)
        val file = File(assistantRes.path)
        // The record is returned even when its file is missing, and the download is only started
        // here. So a caller can get a path that does not exist yet, and should check it before
        // use.
        if (!file.exists() && needDownload) {
            SpeechResDownloadManager.instance.startDownloadRes(resType)
        }
        VersionUtil.log("$resType: get assistant res cost:" + (System.currentTimeMillis() - time))
        return assistantRes
    }

    /**
     * 耗时操作
     */
    fun getTtsRes(resType: String, needDownload: Boolean = true): TTSRes {
        val time = System.currentTimeMillis()
        val ttsRes = SpeechResSP.instance.getTtsRes(resType)
        val file = File(ttsRes.path)
        if (!file.exists() && needDownload) {
            SpeechResDownloadManager.instance.startDownloadRes(resType)
        }
        VersionUtil.log("$resType: get tts res cost:" + (System.currentTimeMillis() - time))
        return ttsRes
    }

    companion object {
        val instance by lazy { SpeechResManager() }
    }
}
