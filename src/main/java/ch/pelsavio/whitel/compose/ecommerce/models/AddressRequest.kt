/*
 * Postal address made of four non-null strings, which AddressResponse reuses.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class AddressRequest(
    val line: String,
    val city: String,
    val postalCode: String,
    val country: String
)
