/*
 * Wraps a single phone string, empty by default, in a Serializable request.
 */
package ch.pelsavio.whitel.dtos

import java.io.Serializable

data class PhoneUpdateRequest(
        var phone: String = ""
) : Serializable
