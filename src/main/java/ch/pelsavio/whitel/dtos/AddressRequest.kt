/*
 * Holds a postal address as four strings, each empty by default.
 */
package ch.pelsavio.whitel.dtos

data class AddressRequest (var line: String = "",
                           var city: String = "",
                           var postalCode: String = "",
                           var country: String = "")
