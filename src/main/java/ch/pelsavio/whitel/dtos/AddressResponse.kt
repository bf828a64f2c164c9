/*
 * Pairs an existence flag, false by default, with an optional address, null by default.
 */
package ch.pelsavio.whitel.dtos

data class AddressResponse (var exists: Boolean = false,
                            var address: AddressRequest? = null)
