/*
 * Matching is by case-sensitive prefix only, so "TTS_x" is neither type, and no name can match
 * both.
 */
package restype

/**
 * Tells speech resource types apart by their name: "tts..." for voice models, "assistant..." for
 * the voice assistant's models.
 */
object ResTypeChecker {
    @JvmStatic
    fun isTtsType(resType: String): Boolean = resType.startsWith("tts")

    @JvmStatic
    fun isAssistantType(resType: String): Boolean = resType.startsWith("assistant")
}
