/*
 * Declares a request call that takes an email update body, and a link call that takes a code and
 * returns a login response.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.dtos.EmailUpdateRequest
import ch.pelsavio.whitel.dtos.LoginResponse

interface LinkAccountClient {
    fun request(body: EmailUpdateRequest)

    fun link(code: String): LoginResponse
}
