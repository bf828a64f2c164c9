/*
 * Holds one secret string as an immutable value with structural equality.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class EphemeralKey(
    val secret: String
)
