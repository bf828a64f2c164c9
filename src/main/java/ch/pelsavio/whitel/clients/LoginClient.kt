/*
 * Declares the login calls: the Google, Facebook, email and both debug variants each return a
 * login response. requestCode sends an email login request and returns nothing.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.dtos.EmailLoginRequest
import ch.pelsavio.whitel.dtos.FacebookLoginRequest
import ch.pelsavio.whitel.dtos.GoogleLoginRequest
import ch.pelsavio.whitel.dtos.LoginRequest
import ch.pelsavio.whitel.dtos.LoginResponse

interface LoginClient {
    fun google(loginRequest: GoogleLoginRequest): LoginResponse

    fun facebook(loginRequest: FacebookLoginRequest): LoginResponse

    fun email(emailLoginRequest: EmailLoginRequest): LoginResponse

    /**
     * Takes the same request type as email but returns no login response.
     */
    fun requestCode(emailLoginRequest: EmailLoginRequest)

    fun debugLogin(): LoginResponse

    fun debug(loginRequest: LoginRequest): LoginResponse

}
