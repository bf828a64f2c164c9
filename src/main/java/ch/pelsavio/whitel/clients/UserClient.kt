/*
 * Declares calls for reading and updating user data, plus code-based requests for phone, email and
 * linking. Apart from getUserData, confirmLinkRequest is the only call that returns a value: a
 * login response.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.dtos.EmailUpdateRequest
import ch.pelsavio.whitel.dtos.LoginResponse
import ch.pelsavio.whitel.dtos.PhoneUpdateRequest
import ch.pelsavio.whitel.dtos.UpdateUserDataRequest
import ch.pelsavio.whitel.models.User

interface UserClient {
    fun getUserData(): User

    fun update(userDataRequest: UpdateUserDataRequest)

    fun requestPhoneCode(phoneUpdateRequest: PhoneUpdateRequest)

    fun confirmUpdateRequest(code: String)

    fun requestEmailCode(emailUpdateRequest: EmailUpdateRequest)

    fun confirmLinkRequest(code: String): LoginResponse


    /**
     * Takes the same request type as requestEmailCode.
     */
    fun requestLinkCode(emailLinkRequest: EmailUpdateRequest)
}
