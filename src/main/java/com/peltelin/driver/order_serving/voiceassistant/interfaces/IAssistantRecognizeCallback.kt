package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * 语音助手识别结果回调
 */
interface IAssistantRecognizeCallback {
    /**
     * @param matched 识别文本命中的候选词（recognitionList 中的一项），未命中为 null
     * @param text 识别出的原始文本
     */
    fun onRecognizeResult(processId: String?, robotId: Int, matched: String?, text: String?)

    /** @param errorCode android.speech.SpeechRecognizer 的错误码 */
    fun onRecognizeError(processId: String?, robotId: Int, errorCode: Int)
}
