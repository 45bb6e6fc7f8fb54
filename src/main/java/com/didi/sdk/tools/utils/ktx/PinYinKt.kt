/*
 * Converts text to lowercase, toneless Hanyu Pinyin with pinyin4j, writing ü as v. Each character
 * gives its first listed reading, or stays as itself when it has none or the lookup throws.
 */
package com.didi.sdk.tools.utils.ktx

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

fun String?.toPinyin(fullSpell: Boolean): String? {
    val inputText = this?.trim()
    // Null, empty or whitespace-only input returns null; the loop below still walks the untrimmed
    // receiver.
    if (inputText.isNullOrEmpty()) return null
    val format = HanyuPinyinOutputFormat().apply {
        vCharType = HanyuPinyinVCharType.WITH_V
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }
    val output = StringBuffer()
    if (this != null) {
        for (i in 0 until this.length) {
            val ch = this[i]
            val temp: Array<String>? = try {
                PinyinHelper.toHanyuPinyinStringArray(ch, format)
            } catch (e: Throwable) {
                null
            }
            if (temp.isNullOrEmpty()) {
                output.append(ch)
            } else {
                output.append(temp[0])
            }
            // Without full spelling only the first character is converted, e.g. "北京" gives "bei"
            // instead of "beijing".
            if (!fullSpell){
                break
            }
        }
    }
    return output.toString()
}
