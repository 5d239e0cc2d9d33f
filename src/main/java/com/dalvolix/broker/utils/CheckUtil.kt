package com.dalvolix.broker.utils

/**
 * Input checks: mainland mobile numbers and resident ID card numbers.
 */
object CheckUtil {

    private val MOBILE = Regex("^1[3-9]\\d{9}$")
    private val ID_18 = Regex("^\\d{17}[\\dXx]$")
    private val ID_15 = Regex("^\\d{15}$")
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECK_CODES = "10X98765432"

    fun isMobile(text: CharSequence?): Boolean = text != null && MOBILE.matches(text.toString().trim())

    /** 15 digits, or 18 characters whose last one is the check code of the first 17 digits. */
    fun isIdCard(text: CharSequence?): Boolean {
        val id = text?.toString()?.trim() ?: return false
        if (ID_15.matches(id)) return true
        if (!ID_18.matches(id)) return false
        val sum = (0 until 17).sumOf { (id[it] - '0') * WEIGHTS[it] }
        return CHECK_CODES[sum % 11] == id[17].uppercaseChar()
    }
}
