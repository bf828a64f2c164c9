/*
 * Declares a client contract for fetching an address response and posting an address request.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.dtos.AddressRequest
import ch.pelsavio.whitel.dtos.AddressResponse

interface AddressClient {
    fun getAddress(): AddressResponse

    fun postAddress(body: AddressRequest)
}
