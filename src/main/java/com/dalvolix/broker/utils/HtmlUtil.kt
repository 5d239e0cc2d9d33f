package com.dalvolix.broker.utils

object HtmlUtil {

    private val SCRIPT = Regex("<script[^>]*?>[\\s\\S]*?</script>", RegexOption.IGNORE_CASE)
    private val STYLE = Regex("<style[^>]*?>[\\s\\S]*?</style>", RegexOption.IGNORE_CASE)
    private val TAG = Regex("<[^>]+>")

    /** The text of an HTML fragment: scripts, styles and tags removed. */
    fun delHTMLTag(html: String?): String =
            (html ?: "").replace(SCRIPT, "").replace(STYLE, "").replace(TAG, "").replace("&nbsp;", " ").trim()
}
