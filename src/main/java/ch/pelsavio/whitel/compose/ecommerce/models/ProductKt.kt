/*
 * Formats a Double to fixed decimals, so 12.5 gives "12.50" by default.
 */
@file:JvmName("ProductKt")

package ch.pelsavio.whitel.compose.ecommerce.models

fun Double.round(decimals: Int = 2): String = "%.${decimals}f".format(this)
