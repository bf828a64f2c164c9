/*
 * Address lookup result whose address is nullable, apart from the exists flag.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class AddressResponse(
    val exists: Boolean,
    val address: AddressRequest?
)
