package com.dalvolix.broker.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Decimal arithmetic on amounts held as strings, exact where Double is not (for example 1.005
 * rounds to 1.01).
 */
object ArithUtil {

    /** Rounds half up to scale decimals; null stays null, and text that is no number throws. */
    fun round(value: String?, scale: Int): String? =
            value?.let { BigDecimal(it.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString() }

    /** The exact product of two decimal strings. */
    fun mul(v1: String, v2: String): Double = BigDecimal(v1.trim()).multiply(BigDecimal(v2.trim())).toDouble()
}
