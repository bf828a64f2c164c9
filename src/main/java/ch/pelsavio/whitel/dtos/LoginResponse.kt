/*
 * Pairs a TokenResponse with a UserInfoResponse; each defaults to a freshly built instance.
 */
package ch.pelsavio.whitel.dtos

import java.io.Serializable

data class LoginResponse(
        var tokenResponse: TokenResponse = TokenResponse(),
        var userInfo: UserInfoResponse = UserInfoResponse()
) : Serializable
