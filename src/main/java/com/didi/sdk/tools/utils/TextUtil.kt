/*
 * Builds styled Android text from plain strings by colouring, bolding, resizing or scaling a
 * substring. The substring is found by a search term, by a position, or by one pair of brace
 * characters, and braces can also be turned into HTML font and strong tags. Many span helpers pass
 * their styling as a lambda to one of two engines. applyStyle styles the first match of a term
 * inside an existing SpannableString. applyStyleEnclosedInBrackets removes a single brace pair and
 * styles the text that was between it, while styleBracedSpans handles several pairs in one pass.
 * Most entry points first check input with isNullOrBlank, so the literal text "null" is treated
 * like missing text.
 */
package com.didi.sdk.tools.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import kotlin.jvm.JvmStatic

class TextUtil {
	companion object {
		/**
		 * True for null, empty or whitespace-only text, and also for the exact, case-sensitive
		 * text "null"; " null " is not matched by that last check, and "NULL" is not blank.
		 */
		@JvmStatic
		fun isNullOrBlank(str: CharSequence?): Boolean = str == null || str.isBlank() || "null" == str

		/**
		 * Delegates to TextUtils.equals: two nulls are equal, a null and a non-null are not, and
		 * otherwise the characters are compared, so a String and a SpannableString with the same
		 * text are equal.
		 */
		@JvmStatic
		fun textEquals(first: CharSequence?, second: CharSequence?): Boolean = TextUtils.equals(first, second)

		/** isNullOrBlank */
		@JvmStatic
		fun isBlankText(str: CharSequence?): Boolean = isNullOrBlank(str)

		/** isNullOrBlank */
		@JvmStatic
		fun isBlank(str: CharSequence?): Boolean = isNullOrBlank(str)

		/** isNullOrBlank */
		@JvmStatic
		fun isEmpty(str: CharSequence?): Boolean = isNullOrBlank(str)

		/** isNullOrBlank */
		@JvmStatic
		fun isNullOrEmpty(str: CharSequence?): Boolean = isNullOrBlank(str)

		/**
		 * Resolves through isEmpty to isNullOrBlank, so whitespace and "null" also count as empty
		 * here.
		 */
		@JvmStatic
		fun isEmptyText(str: CharSequence?): Boolean = isEmpty(str)

		/** Two ids are the same when the first is set and both are equal. */
		@JvmStatic
		fun isSameId(first: CharSequence?, second: CharSequence?): Boolean = !isNullOrBlank(first) && textEquals(first, second)

		/** textEquals */
		@JvmStatic
		fun equalsText(first: CharSequence?, second: CharSequence?): Boolean = textEquals(first, second)

		/** textEquals */
		@JvmStatic
		fun isSameText(first: CharSequence?, second: CharSequence?): Boolean = textEquals(first, second)

		/** textEquals */
		@JvmStatic
		fun equalsString(first: CharSequence?, second: CharSequence?): Boolean = textEquals(first, second)

		/**
		 * Wraps each brace part in a font tag of the given colour, without strong tags.
		 */
		@JvmStatic
		fun fromHtmlHighlighted(str: String?, color: String?): CharSequence? = fromHtml(str, color, isBold = false)

		/**
		 * Scales only the first occurrence of symbol itself, for example "$12" with symbol "$"
		 * gives a span over 0..1. Gives null for blank input or when symbol is absent.
		 */
		@JvmStatic
		fun scaleFirstSegment(src: String, symbol: String, symbolScale: Float): SpannableString? {
			// The contains test already rules out a missing symbol, so the -1 check below acts
			// only as a second guard.
			if (isNullOrBlank(src) || isNullOrBlank(symbol) || !src.contains(symbol)) return null
			val index = src.indexOf(symbol)
			if (index == -1) return null
			return SpannableString(src).apply {
				setSpan(RelativeSizeSpan(symbolScale), index, index + symbol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			}
		}

		/**
		 * Scales everything after symbol, starting at index + symbol.length and running to the
		 * end. The caller must pass the symbol's own position: "12.50" with index 2 and "." styles
		 * "50" (3..5). The code does not check that symbol actually sits at index.
		 */
		@JvmStatic
		fun scaleAfterIndex(src: String, index: Int, symbol: String, symbolScale: Float): SpannableString? {
			if (isNullOrBlank(src) || isNullOrBlank(symbol) || !src.contains(symbol) || index == -1) return null
			return SpannableString(src).apply {
				setSpan(RelativeSizeSpan(symbolScale), index + symbol.length, src.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			}
		}

		/**
		 * Styles an existing span in place and returns the same object. The position comes from
		 * searching src, so src must hold the same text as srcSpan. If there is no match or the
		 * input is blank, srcSpan comes back unchanged, and null is returned only for a null span.
		 */
		@JvmStatic
		fun scaleFirstSegmentInSpannable(srcSpan: SpannableString?, src: String, symbol: String, symbolScale: Float): SpannableString? {
			if (srcSpan == null) return null
			if (isNullOrBlank(src) || isNullOrBlank(symbol) || !src.contains(symbol)) return srcSpan
			val index = src.indexOf(symbol)
			if (index == -1) return srcSpan
			srcSpan.setSpan(RelativeSizeSpan(symbolScale), index, index + symbol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			return srcSpan
		}

		/**
		 * The three OrRaw variants never return null: on failure they give the unstyled text, or
		 * an empty SpannableString when src is blank or "null".
		 */
		@JvmStatic
		fun scaleFirstSegmentOrRaw(src: String, symbol: String, symbolScale: Float): SpannableString? =
			scaleFirstSegment(src, symbol, symbolScale) ?: SpannableString(if (isNullOrBlank(src)) "" else src)

		@JvmStatic
		fun scaleAfterIndexOrRaw(src: String, index: Int, symbol: String, symbolScale: Float): SpannableString? =
			scaleAfterIndex(src, index, symbol, symbolScale) ?: SpannableString(if (isNullOrBlank(src)) "" else src)

		@JvmStatic
		fun scaleLastSegmentOrRaw(src: String, symbol: String, symbolScale: Float): SpannableString? =
			scaleLastSegment(src, symbol, symbolScale) ?: SpannableString(if (isNullOrBlank(src)) "" else src)

		/**
		 * Unlike scaleFirstSegment, this leaves the symbol itself at normal size and scales the
		 * tail after its last occurrence: "1.2.34" with "." finds index 3 and scales "34" (4..6).
		 */
		@JvmStatic
		fun scaleLastSegment(src: String, symbol: String, symbolScale: Float): SpannableString? {
			if (isNullOrBlank(src) || isNullOrBlank(symbol) || !src.contains(symbol)) return null
			val index = src.lastIndexOf(symbol)
			if (index == -1) return null
			return SpannableString(src).apply {
				setSpan(RelativeSizeSpan(symbolScale), index + symbol.length, src.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			}
		}

		/**
		 * Color.parseColor throws for a null or unrecognised colour string; the catch then returns
		 * srcSpan without any colour applied.
		 */
		@JvmStatic
		fun colorTargetTxt(srcSpan: SpannableString?, symbol: String?, colorStr: String?): SpannableString? {
			return try {
				applyTargetTxtHighLight(srcSpan, symbol, Color.parseColor(colorStr))
			} catch (e: Throwable) { srcSpan }
		}

		/**
		 * Colours and scales the same first occurrence of symbol, using two separate spans over
		 * one range. When there is no match it falls back to the plain text, or to "" when src is
		 * blank or "null".
		 */
		@JvmStatic
		fun colorAndScaleTarget(src: String, symbol: String, color: Int, symbolScale: Float): Spannable? {
			if (isNullOrBlank(src) || isNullOrBlank(symbol) || !src.contains(symbol)) return SpannableString(if (isNullOrBlank(src)) "" else src)
			val index = src.indexOf(symbol)
			if (index == -1) return SpannableString(src)
			return SpannableString(src).apply {
				setSpan(ForegroundColorSpan(color), index, index + symbol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				setSpan(RelativeSizeSpan(symbolScale), index, index + symbol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
		}

		/**
		 * Blank input, including "null", is returned as given without HTML parsing. Otherwise each
		 * brace becomes a font tag (wrapped in strong when isBold is set) and each newline a br,
		 * and the result is then parsed.
		 */
		@JvmStatic
		fun fromHtml(str: String?, color: String?, isBold: Boolean): CharSequence? {
			if (isNullOrBlank(str)) return str
			val content = if (isBold) {
				toStrongColoredHtml(str, color)
			} else {
				toColoredHtml(str, color)
			}
			return Html.fromHtml(content)
		}

		/**
		 * Works only with exactly one start and one end symbol, in that order, with at least one
		 * character between them. Any other layout returns the text unchanged with its braces, and
		 * blank or null input returns null. styleFun receives the text with its braces removed,
		 * together with the bounds of the inner part.
		 */
		@JvmStatic
		fun applyStyleEnclosedInBrackets(src: String?, styleFun: Function3<SpannableString, Int, Int, SpannableString>, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? {
			val text = src
			if (text == null || isBlankText(text)) return null
			val startCount = text.count { it == bracketsSymbolStart }
			val endCount = text.count { it == bracketsSymbolEnd }
			// For example, "{a}{b}" has two of each symbol and so comes back unstyled.
			if (startCount != 1 || endCount != 1) return SpannableString(text)
			val startIndex = text.indexOf(bracketsSymbolStart)
			// the start symbol is removed before the end symbol, so the end shifts left by one
			val endIndex = text.indexOf(bracketsSymbolEnd) - 1
			// This also rejects "a{}b": the start is at 1 and the shifted end is 2 - 1 = 1. It
			// also rejects an end symbol placed before the start.
			if (startIndex >= endIndex) return SpannableString(text)
			// Because each symbol occurs once, these replaces remove exactly the two brackets.
			// Example: "Pay {12} now" has start 4 and '}' at 7, so the end is 6, giving "Pay 12
			// now" with the span at 4..6 covering "12".
			val textWithoutBraces = text.replace(bracketsSymbolStart.toString(), "").replace(bracketsSymbolEnd.toString(), "")
			val innerTextStartIndex = startIndex
			val innerTextEndIndex = endIndex
			val result = SpannableString(textWithoutBraces)
			styleFun(result, innerTextStartIndex, innerTextEndIndex)
			return result
		}

		/**
		 * isDp chooses whether symbolFontSize is read as dp or as raw pixels by AbsoluteSizeSpan.
		 */
		@JvmStatic
		fun applyEnclosedFontSize(src: String?, symbolFontSize: Int, isDp: Boolean = false, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? =
			applyStyleEnclosedInBrackets(src, { span, start, end ->
				span.apply { setSpan(AbsoluteSizeSpan(symbolFontSize, isDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}, bracketsSymbolStart, bracketsSymbolEnd)

		/** The text without its braces, the part between them at the barrage size (12 dp). */
		@JvmStatic
		fun applyEnclosedFontSize(src: String?): SpannableString? = applyEnclosedFontSize(src, 12, true)

		/**
		 * Uses the same single-pair rule as applyStyleEnclosedInBrackets, but returns only the
		 * inner text: "a{bc}d" gives "bc", and "{}" gives an empty string rather than null.
		 */
		@JvmStatic
		fun extractEnclosedText(src: String?, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): String? {
			val text = src
			if (text == null || isBlankText(text)) return null
			val startCount = text.count { it == bracketsSymbolStart }
			val endCount = text.count { it == bracketsSymbolEnd }
			if (startCount != 1 || endCount != 1) return null
			val startIndex = text.indexOf(bracketsSymbolStart)
			val endIndex = text.indexOf(bracketsSymbolEnd)
			if (startIndex >= endIndex) return null
			return text.substring(startIndex + 1, endIndex)
		}

		/**
		 * If the colour cannot be parsed, the result is the raw text with its braces still
		 * present. This is not null unless src is null.
		 */
		@JvmStatic
		fun highlightEnclosedInBracketsColor(src: String?, colorStr: String?, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? {
			return try {
				applyEnclosedInBracketsHighLight(src, Color.parseColor(colorStr), bracketsSymbolStart, bracketsSymbolEnd)
			} catch (e: Throwable) { if (src != null) SpannableString(src) else null }
		}

		/** highlightEnclosedInBracketsColor with '{' and '}' */
		@JvmStatic
		fun highlight(src: String?, colorStr: String?): SpannableString? = highlightEnclosedInBracketsColor(src, colorStr)

		/**
		 * Replaces every brace regardless of how many there are or whether they pair up. The
		 * colour string is inserted into the tag as given.
		 */
		@JvmStatic
		fun toStrongColoredHtml(s: String?, color: String?): String? {
			if (isNullOrBlank(s)) return s
			return s!!.replace("{", "<strong><font color='$color'>")
				.replace("}", "</font></strong>")
				.replace("\n", "<br>")
		}

		/** The text with its one braced part in the colour, braces dropped. */
		@JvmStatic
		fun highlightText(src: String?, @ColorInt color: Int): SpannableString? = applyEnclosedInBracketsHighLight(src, color)

		/** The whole amount in the colour; an empty amount gives null. */
		@JvmStatic
		fun formatAmount(amount: String?, @ColorInt color: Int): SpannableString? {
			// This calls the standard library's isNullOrEmpty extension rather than the member of
			// the same name. A blank amount or the text "null" is therefore still coloured.
			if (amount.isNullOrEmpty()) return null
			return SpannableString(amount).apply { setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
		}

		/**
		 * Only the single-pair case is styled; other inputs keep their braces and get no colour.
		 */
		@JvmStatic
		fun applyEnclosedInBracketsHighLight(src: String?, @ColorInt color: Int, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? =
			applyStyleEnclosedInBrackets(src, { span, start, end ->
				span.apply { setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}, bracketsSymbolStart, bracketsSymbolEnd)

		/**
		 * Newlines become br before the brackets are swapped. A null or blank colour with isBold
		 * false matches the else branch, so the text comes back with its brackets still in place.
		 * The bracket markers are strings here and may be several characters long.
		 */
		@JvmStatic
		fun wrapBracketsAsHtml(src: String?, fontColorStr: String? = null, isBold: Boolean = false, bracketsSymbolStart: String = "{", bracketsSymbolEnd: String = "}"): String? {
			val content = src.takeIf { !isBlankText(it) } ?: return null
			var result = content.replace("\n", "<br>")
			result = when {
				isNullOrBlank(fontColorStr) && isBold -> result.replace(bracketsSymbolStart, "<strong>").replace(bracketsSymbolEnd, "</strong>")
				!isNullOrBlank(fontColorStr) && !isBold -> result.replace(bracketsSymbolStart, "<font color='$fontColorStr'>").replace(bracketsSymbolEnd, "</font>")
				!isNullOrBlank(fontColorStr) && isBold -> result.replace(bracketsSymbolStart, "<strong><font color='$fontColorStr'>").replace(bracketsSymbolEnd, "</font></strong>")
				else -> result
			}
			return result
		}

		/**
		 * Only the first occurrence of symbol is made bold.
		 */
		@JvmStatic
		fun boldTargetTxt(srcSpan: SpannableString?, symbol: String?): SpannableString? =
			applyStyle(srcSpan, symbol) { span, start, end ->
				span.apply { setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}

		/**
		 * Shared engine for term-based styling. Null or blank span gives null; a blank symbol or
		 * no match returns the span unchanged. Otherwise styleFun is applied to the same object in
		 * place over the first match, and that object is returned.
		 */
		@JvmStatic
		fun applyStyle(srcSpan: SpannableString?, symbol: String?, symbolStyleFun: Function3<SpannableString, Int, Int, SpannableString>): SpannableString? {
			if (srcSpan == null || isBlankText(srcSpan)) return null
			val pivot = symbol
			if (pivot == null || isBlankText(pivot)) return srcSpan
			val text = srcSpan.subSequence(0, srcSpan.length)
			val index = text.indexOf(pivot)
			if (index != -1) {
				symbolStyleFun(srcSpan, index, index + pivot.length)
			}
			return srcSpan
		}

		@JvmStatic
		fun boldEnclosedInBrackets(src: String?, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? =
			applyStyleEnclosedInBrackets(src, { span, start, end ->
				span.apply { setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}, bracketsSymbolStart, bracketsSymbolEnd)

		/**
		 * Sets an absolute pixel size on the first match, with the float truncated by toInt, so
		 * 13.7 px becomes 13.
		 */
		@JvmStatic
		fun alignTargetTxtVertical(srcSpan: SpannableString?, symbol: String?, symbolFontSizeInPx: Float): SpannableString? =
			applyStyle(srcSpan, symbol) { span, start, end ->
				span.apply { setSpan(AbsoluteSizeSpan(symbolFontSizeInPx.toInt()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}

		/**
		 * Same pixel-size span as above, but applied to the single brace-enclosed part.
		 */
		@JvmStatic
		fun applyEnclosedVerticalCenterAlign(src: String?, symbolFontSizeInPx: Float, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? =
			applyStyleEnclosedInBrackets(src, { span, start, end ->
				span.apply { setSpan(AbsoluteSizeSpan(symbolFontSizeInPx.toInt()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}, bracketsSymbolStart, bracketsSymbolEnd)

		/**
		 * Used by colorTargetTxt once the colour string has been parsed.
		 */
		@JvmStatic
		fun applyTargetTxtHighLight(srcSpan: SpannableString?, symbol: String?, @ColorInt color: Int): SpannableString? =
			applyStyle(srcSpan, symbol) { span, start, end ->
				span.apply { setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}

		/**
		 * Handles any number of brace pairs. Each '}' closes the most recent '{', a '{' with no
		 * closing brace stays in the text, and a '}' before any '{' is kept. Colour 0 skips
		 * colouring and dp of 0 or less skips resizing.
		 */
		@JvmStatic
		fun styleBracedSpans(input: String?, dp: Int, color: Int, bold: Boolean): CharSequence? {
			if (input == null) return null
			val sb = SpannableStringBuilder(input)
			val len = input.length
			// position inside sb, which loses two characters for every brace pair removed
			var pos = 0
			var startIdx = -1
			var endIdx = -1
			var i = 0
			while (i < len) {
				val c = input[i]
				when (c) {
					'{' -> startIdx = pos
					'}' -> if (startIdx != -1) endIdx = pos
				}
				// Trace of "a{bc}d{e}": the first '{' marks 1 and '}' marks 4. Deleting at 1 and
				// then at 3 leaves "abcd{e}" with "bc" styled at 1..3. After that, pos is back in
				// step with sb and the second pair styles "e" at 4..5.
				if (startIdx != -1 && endIdx != -1 && startIdx < endIdx) {
					sb.delete(startIdx, startIdx + 1)
					// The first delete has already moved the closing brace one place left, so it
					// is removed at endIdx - 1 and the span ends there too.
					sb.delete(endIdx - 1, endIdx)
					val spanStart = startIdx
					val spanEnd = endIdx - 1
					if (color != 0) sb.setSpan(ForegroundColorSpan(color), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
					if (bold) sb.setSpan(StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
					if (dp > 0) sb.setSpan(AbsoluteSizeSpan(dp, true), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
					// This makes up for the two deleted characters; together with the pos++ below,
					// pos then points at the next character's new place in sb.
					pos -= 2
					startIdx = -1
					endIdx = -1
				}
				pos++
				i++
			}
			return sb
		}

		/**
		 * Works like toStrongColoredHtml but without strong tags; it is used by fromHtml when
		 * isBold is false.
		 */
		@JvmStatic
		fun toColoredHtml(s: String?, color: String?): String? {
			if (isNullOrBlank(s)) return s
			return s!!.replace("{", "<font color='$color'>")
				.replace("}", "</font>")
				.replace("\n", "<br>")
		}

		/**
		 * Scales only the first occurrence of symbol by the given factor.
		 */
		@JvmStatic
		fun scaleTargetTxt(srcSpan: SpannableString?, symbol: String?, symbolScale: Float): SpannableString? =
			applyStyle(srcSpan, symbol) { span, start, end ->
				span.apply { setSpan(RelativeSizeSpan(symbolScale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}

		/**
		 * Scales the single brace-enclosed part after removing the braces.
		 */
		@JvmStatic
		fun scaleEnclosedInBrackets(src: String?, symbolScale: Float, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? =
			applyStyleEnclosedInBrackets(src, { span, start, end ->
				span.apply { setSpan(RelativeSizeSpan(symbolScale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}, bracketsSymbolStart, bracketsSymbolEnd)

		/**
		 * Adds colour only: a size of 0 and a bold flag of false skip the other two spans.
		 */
		@JvmStatic
		fun bracedSpans(input: String?, color: Int): CharSequence? = styleBracedSpans(input, 0, color, false)

		/** The text with its braced words in color (braces dropped), as [bracedSpans]. */
		@JvmStatic
		fun applyHighlightColor(input: String?, color: Int): CharSequence? = bracedSpans(input, color)

		/**
		 * A colour of 0 skips the colour span, so the braced parts are only made bold.
		 */
		@JvmStatic
		fun bracedSpansBold(input: String?): CharSequence? = styleBracedSpans(input, 0, 0, true)

		/**
		 * isDp works as in applyEnclosedFontSize, but here it applies to the first match of
		 * symbol.
		 */
		@JvmStatic
		fun applyTargetTxtFontSize(srcSpan: SpannableString?, symbol: String?, symbolFontSize: Int, isDp: Boolean = false): SpannableString? =
			applyStyle(srcSpan, symbol) { span, start, end ->
				span.apply { setSpan(AbsoluteSizeSpan(symbolFontSize, isDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
			}

		/**
		 * Behaves like colorAndScaleTarget without the scale span: it colours the first
		 * occurrence, or returns the plain or empty text when there is no match.
		 */
		@JvmStatic
		fun colorSymbolCompactionBranch(src: String, symbol: String, color: Int): Spannable? {
			if (isNullOrBlank(src) || isNullOrBlank(symbol) || !src.contains(symbol)) return SpannableString(if (isNullOrBlank(src)) "" else src)
			val index = src.indexOf(symbol)
			if (index == -1) return SpannableString(src)
			return SpannableString(src).apply {
				setSpan(ForegroundColorSpan(color), index, index + symbol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
		}
	}
}
