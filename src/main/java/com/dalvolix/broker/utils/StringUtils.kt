package com.dalvolix.broker.utils

object StringUtils {

    private val IMG = Regex("<img[^>]*>", RegexOption.IGNORE_CASE)
    private val SRC = Regex("src\\s*=\\s*['\"]([^'\"]*)['\"]", RegexOption.IGNORE_CASE)

    /** Splits rich text into its pieces in order: runs of text and whole <img> tags. */
    fun cutStringByImgTag(text: String?): List<String> {
        val result = mutableListOf<String>()
        if (text.isNullOrEmpty()) return result
        var last = 0
        for (match in IMG.findAll(text)) {
            if (match.range.first > last) result.add(text.substring(last, match.range.first))
            result.add(match.value)
            last = match.range.last + 1
        }
        if (last < text.length) result.add(text.substring(last))
        return result
    }

    /** The src of each <img> tag in the text. */
    fun getImgSrc(text: String): List<String> =
            IMG.findAll(text).mapNotNull { SRC.find(it.value)?.groupValues?.get(1) }.toList()
}
