/*
 * Discount value with a validity window, where either Date bound may be null.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

import java.util.Date

data class Discount(
    val id: Int,
    val value: Int,
    val validFrom: Date?,
    val validTo: Date?
)
