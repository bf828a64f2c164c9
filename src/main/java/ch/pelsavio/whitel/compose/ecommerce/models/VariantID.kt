/*
 * Wraps a bare integer variant id in its own type.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class VariantID(
    val id: Int
)
